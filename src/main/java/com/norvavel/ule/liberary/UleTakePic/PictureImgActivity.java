/*
 * Shows a camera photo or an album image under a frame, lets the user position it in
 * FetchZoomImageView, and submits the framed result. onCreate reads the launch extras and builds
 * the views. The first window focus loads the bitmap, once the views have real sizes. The first
 * user interaction hands the frame bounds to the zoom view. Pressing submit crops through
 * fetchPic2Bitmap, starts PictureSubmitThread, and the handler passes the thread's result string
 * and bytes to the shared UleTakePicManager, which later finishes this activity on success.
 */
package com.norvavel.ule.liberary.UleTakePic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvavel.ule.liberary.UleTakePic.Manager.UleTakePicManager;
import com.norvavel.ule.liberary.UleTakePic.Util.RLoader;
import com.norvavel.ule.liberary.UleTakePic.Util.UleTakePicLog;
import com.norvavel.ule.liberary.UleTakePic.thread.PictureSubmitThread;
import com.norvavel.ule.liberary.UleTakePic.view.FetchZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PictureImgActivity extends Activity
{
	private Context mContext;
	/**相机拍摄图片的本地路径*/
	private String mImagePath;
	private RelativeLayout mContent;
	public static final String BYTEARRAY = "ByteArray";
	public byte[] mPicByte;
	/**是否需要设置相框*/
	private boolean isSetFrame;
	private int mSetWidth;
	private int mSetHeigh;
	public static final String PICKEY = "PicKey";

	private FetchZoomImageView mShowImage;
	private Button mReturnBtn, mSubmitBtn;
	
	/**用户设置的取景框*/
	private ImageView mFetchImage;
	private LinearLayout mParcelLLy;
	
	/**
	 * Frame bounds stay at -1 until onUserInteraction first measures them.
	 */
	private int mTop = -1, mLeft = -1, mWidth = -1, mHeight = -1, mRight = -1, mBottom = -1;
	/**提交图片线程*/
	private PictureSubmitThread pst;
	
	/**
	 * One-shot flag so loadImageBySite runs only on the first focus gain, not on every later
	 * refocus.
	 */
	boolean isFirst;
	
	/**来源相机或者相册。由前面传递过来*/
	private int mType;
	private Uri mAlbumUri;
	
	private UleTakePicManager mUleTPM; 
	
	/**屏幕宽度和高度*/
	private int pixelX, pixelY;
	
	/**
	 * What code the handler accepts from PictureSubmitThread; other codes are ignored.
	 */
	public static int MSGWHAT = 10001;
	/**获取图片过程中出现的一系列消息，主线程中操作*/
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == MSGWHAT)
			{
				PictureSubmitThread ut = (PictureSubmitThread) msg.obj;
				// Only the thread started by the latest submitPicture counts; a result from an
				// earlier, replaced thread is dropped.
				if (pst == ut)
				{
					// An empty result only closes the dialog, so the activity stays open for
					// another try.
					if (TextUtils.isEmpty(ut.resultStr))
					{
						mUleTPM.onEndDialog();
		
					}
					else
					{
						// The bytes are copied before submitting because subPic2Service reads
						// mPicByte, not the thread.
						mPicByte = pst.tempBytes;
						subPic2Service(ut.resultStr);
					}
				}
				
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/*** 去掉title */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read before super.onCreate and initView, because initView sizes the frame
		// from isSetFrame, mSetWidth and mSetHeigh.
		getIntentInfo();
		mUleTPM = UleTakePicManager.newUleTakePicManagerInstance();
		super.onCreate(savedInstanceState);
		initView();
		setHanlder();
	}
	
	/**获取前面传递过来的Intent里面的消息*/
	private void getIntentInfo()
	{
		Bundle _bl = this.getIntent().getExtras();
		// Frame width and height are read only when a frame is requested; otherwise they stay 0
		// and the layout's own frame size is kept.
		isSetFrame = _bl.getBoolean("is_set_frame");
		if(isSetFrame)
		{
			//如果需要设置相框，获取宽度和高度
			mSetWidth = _bl.getInt("pic_width");
			mSetHeigh = _bl.getInt("pic_heigh");
		}
		mType = _bl.getInt("Picture_Type", -1);
		if (mType == FetchZoomImageView.TAKE_CAMERA)
			mImagePath = _bl.getString("ImageValue");
		else if (mType == FetchZoomImageView.TAKE_ALBUM)
		{
			mAlbumUri = _bl.getParcelable("ImageValue");
		}
		// The extras are cleared once copied into fields.
		_bl.clear();
	}
	
	/**初始化控件*/
	private void initView()
	{
		mContext = getApplicationContext();
		
		pixelX = mContext.getResources().getDisplayMetrics().widthPixels;
		pixelY = mContext.getResources().getDisplayMetrics().heightPixels;
		
		setContentView(RLoader.layout(getPackageName(), "utp_pictureimage_layout"));
		mContent = (RelativeLayout)findViewById(RLoader.id(getPackageName(), "utp_pictureActivity_content_rl"));
		
		mReturnBtn = (Button) findViewById(RLoader.id(getPackageName(), "utp_pictureActivity_return_BN"));
		mSubmitBtn = (Button) findViewById(RLoader.id(getPackageName(), "utp_pictureAcitivity_submit_BN"));
		mShowImage = (FetchZoomImageView) findViewById(RLoader.id(getPackageName(), "utp_pictureActivity_zoom_img"));
		mFetchImage = (ImageView) findViewById(RLoader.id(getPackageName(), "utp_pictureActivity_frame_img"));
		mParcelLLy = (LinearLayout) findViewById(RLoader.id(getPackageName(), "utp_pictureActivity_parcel_lly"));

		
		if(isSetFrame)
		{
			//如果需要设置相框
			//设置相框的大小
			LinearLayout.LayoutParams tempLp = (LinearLayout.LayoutParams) mFetchImage.getLayoutParams();
			tempLp.width = mSetWidth;
			tempLp.height = mSetHeigh;
		}	
		
	}
	
	/**设置各种事件*/
	private void setHanlder()
	{
		// The crop triggered by the submit button comes back here as a Bitmap and is handed to
		// submitPicture.
		mShowImage.setOnFetchBitmapEvent(new FetchZoomImageView.onFetchBitmapEvent()
		{
			public void onFetchBimapEvent(Bitmap in)
			{
				submitPicture(in);
			}
		});
		mReturnBtn.setOnClickListener(onclick);
		mSubmitBtn.setOnClickListener(onclick);
	}

	
	/**点击事件*/
	private View.OnClickListener onclick = new View.OnClickListener()
	{	
		@Override
		public void onClick(View v)
		{
			// Return deletes any camera temp file and closes the screen without submitting.
			if (v == mReturnBtn)
			{
				deleteImgFromLoacl();
				finish();
			}
				
			if (v == mSubmitBtn)
			{
				// The crop is taken before the camera file is deleted; the bitmap shown is already
				// in memory, so deleting the file does not affect it.
				mShowImage.fetchPic2Bitmap();
				deleteImgFromLoacl();
			}
		}
	};
	/**
	 * 提交服务器数据
	 */
	private void subPic2Service(String json){
		mUleTPM.onConveyData2Net(json,mPicByte);
	};		
	/**启动图片提交线程*/
	private void submitPicture(Bitmap in)
	{			
		// Registering this activity with the manager lets a later server success finish it.
		mUleTPM.onStartDialog(PictureImgActivity.this);
		pst = new PictureSubmitThread();
		pst.setParmas(mHandler,in);
		pst.getDate();
	}

	
	/**
	 * 查看图片图片是否需要加压处理<br>
	 * 如果需要，执行decodeFile并在必要时旋转照片
	 * @param Path 图片本地路径
	 * @return 返回bitmap
	 */
	private Bitmap getImageBitmap(String Path)
	{
		Bitmap oldmap, newmap;
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(Path, op);
		op.inJustDecodeBounds = false; 


		// Short side is compared with screen width and long side with screen height, and the
		// smaller ratio wins. A 4000x3000 photo on a 1080x1920 screen gives 3000/1080=2 and
		// 4000/1920=2, so inSampleSize is 2; a 1600x1200 photo gives 1 and 0, so rate becomes 1
		// and then inSampleSize 4.
		int temph = op.outWidth > op.outHeight ? op.outHeight : op.outWidth;
		int templ = op.outWidth > op.outHeight ? op.outWidth : op.outHeight;
		//这里的 pixelX 和 pixelY 是指屏幕的宽， 高
		int rate = temph / pixelX;
		int rate1 = templ / pixelY;
		rate = rate > rate1 ? rate1 : rate;
		rate = rate > 0 ? rate : 1;
		
		UleTakePicLog.error("rate", ""+rate +"|||||||||||||||||||||||||||||||||||||||||||||");
		if (pixelX == 0 || pixelY == 0)
			oldmap = BitmapFactory.decodeFile(Path, op);   
		else
		{  
			op.inSampleSize = rate < 2 ? 4:rate; 
			oldmap = BitmapFactory.decodeFile(Path, op);   
		}
		
		try
		{
			// Camera files may be stored unrotated with an EXIF orientation; only 90, 180 and 270
			// cause a rotation, and any other value keeps de at 0.
			ExifInterface exif = new ExifInterface(Path);
			 int or = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
			            ExifInterface.ORIENTATION_UNDEFINED);
			 int de =0;
			switch (or) 
			{
	        case ExifInterface.ORIENTATION_ROTATE_90:
	        	de = 90;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	        	de = 180;
	        	break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	        	de = 270;
	            break;
			}
			
			if(de>0)
			{
	            Matrix m = new Matrix();
	            m.setRotate(de);
	            newmap = Bitmap.createBitmap(oldmap, 0, 0, op.outWidth, op.outHeight,
	                                        m, true);
	            // If rotation yields no bitmap, or EXIF reading throws, the unrotated decode is
	            // returned instead.
	            if(newmap != null)
	            {
	            	oldmap.recycle();
	            	return newmap;
	            }
			}
			
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return oldmap;
	}
	
	/**
	 * 查看图片图片是否需要加压处理<br>
	 * 如果需要，执行decodeStream
	 * @param in 图片路径对应的Uri
	 * @return 返回bitmap
	 */
	private Bitmap getImageBitmap(Uri in) throws FileNotFoundException, IOException
	{
		Bitmap bm;
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		InputStream input = getContentResolver().openInputStream(in);
		
		BitmapFactory.decodeStream(input,null,op);
		op.inJustDecodeBounds = false; 
		// Same sampling rule as the path version, but here width and height are compared directly
		// with screen width and height.
		int rate = op.outWidth/pixelX;
		int rate1 = op.outHeight/pixelY;
		rate = rate > rate1 ? rate1 : rate;
		rate = rate > 0 ? rate : 1;
		if (pixelX == 0 || pixelY == 0)
		{  
			bm = BitmapFactory.decodeStream(input,null,op);
		}
		else
		{  
			op.inSampleSize = rate < 2 ? 4:rate;
			bm = BitmapFactory.decodeStream(input,null,op);
		}
		input.close();
		return bm;
	}
	
	/**获取图片路径*/
	public String getPath(Uri uri)
	{
		// If the resolver returns no cursor, the Uri's own path is used as the file path.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
	}
	
	/**通过启动参数加载需要显示的图片*/
	private void loadImageBySite()
	{
		Bitmap bm = null;
		if (mType == FetchZoomImageView.TAKE_CAMERA)
		{			
			bm = getImageBitmap(mImagePath);
		}
		else if (mType == FetchZoomImageView.TAKE_ALBUM)
		{
			String fpath = getPath(mAlbumUri);
			bm = getImageBitmap(fpath);
		}
		if (bm == null) return;
		
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShowImage.getLayoutParams();
	
		// Landscape images take the frame's height and scale width by aspect. For 800x600 with a
		// 400px frame, width is 533; if the content is 500 wide, 533/500 > 1, so height becomes
		// 600*500/800=375 and width fills the parent.
		if (bm.getWidth() >= bm.getHeight())
		{
			lp.height = mFetchImage.getHeight();
			lp.width = lp.height * bm.getWidth() / bm.getHeight();
			float sizerate = ((float)lp.width)/mContent.getWidth();
			//如果超过内容区域的宽度
			if (sizerate > 1)
			{
				lp.height = bm.getHeight() * mContent.getWidth() / bm.getWidth();
				lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			}
			mShowImage.setImageBitmap(bm);
		}
		else
		{
			// Portrait images take the frame's width, and fall back to the content height when the
			// scaled height overflows it.
			lp.width = mFetchImage.getWidth();
			lp.height = lp.width * bm.getHeight() / bm.getWidth();

			float sizerate = ((float)lp.height)/mContent.getHeight();
			//如果超过内容区域的高度
			if (sizerate > 1)
			{
				lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				lp.width = bm.getWidth() * mContent.getHeight() / bm.getHeight();
			}
			mShowImage.setImageBitmap(bm);
		}
		

	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		/**解决在某种情况下，首次启动的时候，获取控件信息为0，导致一直无法获取获取图片传递过去，以致于传递到图片空间是空指针问题
		 * */
		if (hasFocus)
		{
			
			// Views have measured sizes by the time the window first gains focus, so getHeight and
			// getWidth here return real values instead of 0.
			if (!isFirst)
			{
				loadImageBySite();
				isFirst = true;
			}	
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**dp转换为px*/
	public int dip2Px(Context context,float value)
	{
		// Rounds to the nearest pixel: 10dp at density 1.5 gives 15.5, truncated to 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(value * scale + 0.5f);
	}
	
	/**在退出时删除本地缓存图片*/
	private void deleteImgFromLoacl()
	{
		// Album images belong to the gallery and are never deleted. Only the camera file at
		// `mImagePath` is removed.
		if (mType == FetchZoomImageView.TAKE_ALBUM) return;
		// For camera images mImagePath is the temp file written for this screen.
		File file = new File(mImagePath);
		if (file.isFile())
		{
			file.delete();
		}
	}
	
	public void onUserInteraction()
	{
		super.onUserInteraction();
		
		// The frame view's tag serves as a one-time flag, null at first, so bounds are measured
		// and sent to the zoom view only on the first interaction.
		Boolean first = (Boolean) mFetchImage.getTag();
		
		if (first == null) first = false;
		
		if (!first)
		{	
			// Vertical bounds come from the parcel layout and horizontal bounds from the frame
			// image itself.
			mTop = mParcelLLy.getTop(); mLeft = mFetchImage.getLeft();
			mWidth = mFetchImage.getWidth(); mHeight = mFetchImage.getHeight();
			mRight = mFetchImage.getRight(); mBottom = mParcelLLy.getBottom();
			mShowImage.loadFetchPictureIMG(mTop, mLeft, mWidth, mHeight, mRight, mBottom);
			first = true;
		}
				
		mFetchImage.setTag(first);
	}
	
	@Override
	protected void onDestroy()
	{
		// Releases the displayed bitmap from the zoom view before the activity is torn down.
		if (mShowImage != null) mShowImage.setImageBitmap(null);
		super.onDestroy();
	}
}
