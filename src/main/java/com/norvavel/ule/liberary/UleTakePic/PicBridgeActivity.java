/*
 * Bridge activity with no layout of its own: on a fresh start it launches the camera or the
 * gallery according to intent extras, then checks the returned image and forwards it to
 * PictureImgActivity before finishing. Extras select the source (PICCAMERA or PICALBUM), an
 * optional crop frame with width and height, and, for the camera, the folder for a temporary file.
 * The temp file path and crop settings are saved in onSaveInstanceState and restored in onCreate,
 * because the system may recreate this activity while the picker result is still pending.
 */
package com.norvavel.ule.liberary.UleTakePic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *桥  <br/>
 *
 *Description:
 *用于拍照 打开相机及图片跳转 去图片裁剪页面使用
 *
 *
 */
public class PicBridgeActivity extends Activity {

	/**图片选择类型-相机*/
	public static final int PICCAMERA = 0X001;
	/**图片选择类型-相册*/
	public static final int PICALBUM = 0X002;
	/**图片选择key*/
	public static final String PICTYPE = "pic_type";
	/**传递的大小*/
	public static final String PICWIDTH = "pic_width";
	/**
	 * These keys are reused for the incoming extras, the saved instance state and the bundle sent
	 * to PictureImgActivity, so the receiving screen must read the same names.
	 */
	public static final String PICHEIGH = "pic_heigh";
	public static final String ISSETFRAME = "is_set_frame";

	/**图片暂存地址*/
	public static final String PICTEMPSTR = "pictempStr";
	
	
	/** 选择图片的请求码*/
    private final static int CAMERA = 1000;
    /**
     * Request codes for startActivityForResult; the matching value is also sent as Picture_Type,
     * telling the next screen whether ImageValue holds a file path string (CAMERA) or a content
     * Uri (GALLERY).
     */
    private final static int GALLERY = 1001;
    
    /**暂存图片文件夹地址*/
    private String mPathFile;
   
    /**临时图片存放路径*/
	private String mPicTempName;
	
	/**剪切图片框*/
	private boolean isSetFrame;
	/**
	 * -1 means no crop size; real values are read only when the frame flag is on.
	 */
	private int width;
	private int heigh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any window content is created, which is why it
		// precedes super.onCreate.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only a fresh start reads the intent and opens a picker; after recreation the earlier
		// picker's result is still on its way, so only state is restored and no second picker is
		// launched.
		if (savedInstanceState == null) {
			getIntentInfo();
		} else {
			mPicTempName = savedInstanceState.getString(PICTEMPSTR);
			isSetFrame = savedInstanceState.getBoolean(ISSETFRAME);
			width = savedInstanceState.getInt(PICWIDTH, -1);
			heigh = savedInstanceState.getInt(PICHEIGH, -1);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mPicTempName is the only record of where the camera writes its output, so it must
		// survive recreation for the CAMERA branch of onActivityResult.
		outState.putString(PICTEMPSTR, mPicTempName);
		outState.putBoolean(ISSETFRAME, isSetFrame);
		outState.putInt(PICWIDTH, width);
		outState.putInt(PICHEIGH, heigh);
	}
	
	@Override
	protected void onDestroy() {
		width = -1;
		heigh = -1;
		isSetFrame = false;
		super.onDestroy();
	}
	
	/**
	 * 获取第一个Activity传过来的值
	 */
	private void getIntentInfo() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null) {
			// A missing type reads as 0, which matches neither case, so no picker is opened.
			int mPicType = bundle.getInt(PICTYPE);
			isSetFrame = bundle.getBoolean(ISSETFRAME);
			if(isSetFrame){
				width = bundle.getInt(PICWIDTH, -1);
				heigh = bundle.getInt(PICHEIGH, -1);
			}else{
				width = -1;
				heigh = -1;
			}
			
			switch (mPicType) {
			case PICCAMERA:
				// The folder is read only for the camera, because only the camera needs an output
				// file to be named in advance.
				mPathFile = bundle.getString(PICTEMPSTR);
				openCamera4Pic();
				break;
			case PICALBUM:
				openAlbum4Pic();
				break;
			default:
				break;
			}
			bundle.clear();
		}
	}
	
	/**
	 * 打开相机并返回图片的方法
	 */
	private void openCamera4Pic() {
		this.getImagePicTempName();
		this.openCaramLayout();
	}
	
	/**
	 * 获取拍照后的图片暂存文件
	 */
	@SuppressLint("SimpleDateFormat")
	private void getImagePicTempName() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssssssssssss");
		String timeStamp = sdf.format(new Date(System.currentTimeMillis()));
		// Requires the PICTEMPSTR extra, since new StringBuilder with a null string throws
		// NullPointerException; a folder /tmp/pics gives a name such as /tmp/pics/Ule plus the
		// formatted time plus .jpg.
		mPicTempName = new StringBuilder(mPathFile).append("/Ule").append(timeStamp)
				.append(".jpg").toString();
		Log.d(toString(), "mPic value is :" + mPicTempName);
	}
	/**
	 * 打开相机拍照界面
	 */
	private void openCaramLayout() {
		// EXTRA_OUTPUT makes the camera app write the full-size image to this file instead of
		// returning data in the result intent, which is why the CAMERA branch checks the file
		// rather than data.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, 
                Uri.fromFile(new File(mPicTempName)));

        startActivityForResult(intent, CAMERA);
	}
	/**
	 * 打开相册
	 */
	private void openAlbum4Pic() {
		// ACTION_GET_CONTENT with an image MIME type lets the user pick from any image provider;
		// the choice comes back as a Uri in the result intent.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    	
        startActivityForResult(intent, GALLERY);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // resultCode is not consulted: the camera branch treats a missing file as a cancel, and
        // the gallery branch treats null data or a null Uri the same way, finishing in both cases.
        switch (requestCode) {
        case CAMERA:
        	 File picCfile = new File(mPicTempName);
        	 if (!picCfile.isFile()) {
        		 this.finish();
        		 return ;
        	 }
 	        Bundle b1 = new Bundle();
 	        b1.putString("ImageValue", mPicTempName);
 			b1.putInt("Picture_Type", CAMERA);
 			if(isSetFrame){
 				b1.putBoolean(ISSETFRAME, isSetFrame);
 	 			b1.putInt(PICWIDTH, width);
 	 			b1.putInt(PICHEIGH, heigh);
 			}
 			// pageSwitch starts the next screen and finishes this one; the crop fields are then
 			// reset so stale settings cannot carry into a later result.
 			pageSwitch(PictureImgActivity.class, b1);
 			 width = -1;
 			   heigh = -1;
 			isSetFrame = false;
            break;
        case GALLERY:
        	if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                	// Rejects a Uri that does not resolve to a path BitmapFactory can read as an
                	// image.
                	if (!isAblumPicture(uri)) {
                		this.finish();
                		return;
                	}
                	Bundle b = new Bundle();
                	b.putInt("Picture_Type", GALLERY);
                	b.putParcelable("ImageValue", uri);
                	if(isSetFrame){
                		b.putBoolean(ISSETFRAME, isSetFrame);
     	    			b.putInt(PICWIDTH, width);
     	    			b.putInt(PICHEIGH, heigh);
     				}
                	pageSwitch(PictureImgActivity.class, b);
                	 width = -1;
              	     heigh = -1;
              	  isSetFrame = false;
                } else {
                	this.finish();
                }
              } else {
            	  this.finish();
              }
            break;
        }
    }
    /**
	 * 判断是否为可解析的图片
	 * @param uri
	 * @return
	 */
    private boolean isAblumPicture(Uri uri) {
    	String str = getPath(uri);
    	if (TextUtils.isEmpty(str)) {
    		return false;
    	}else{
    		BitmapFactory.Options options = new BitmapFactory.Options();
			//设置true,得到的bitmap为空，但是可获得图片资源信息，如Width和Height
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options);
            int wScale = options.outHeight;
            if (wScale > 0) {

            	return true;
            } else {
            	return false;
            }

    	}
    }
	
	private  String getPath(Uri uri) {
		// The Uri's own path is the fallback; for a media-store Uri, the DATA column of the first
		// row holds the file-system path and replaces it. managedQuery ties the cursor to this
		// activity's lifecycle, so it is not closed here.
		String path = uri.getPath();
	   
		String[] pojo = { MediaStore.Images.Media.DATA };
	 
	    Cursor cursor = managedQuery(uri, pojo, null, null,null);
	 
	    if (cursor != null)
	    { 
	        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	 
	        if (columnIndex >= 0 && cursor.moveToFirst()) {
	 
	            path = cursor.getString(columnIndex);
	        }
	    } 
	    return path;
	}
	

	/**
	 * 页面跳转
	 */
    protected void pageSwitch(Class<? extends Activity> clazz, Bundle bundle) {
        // Skips navigation once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing PictureImgActivity in the task by removing
        // the activities above it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }
	
}
