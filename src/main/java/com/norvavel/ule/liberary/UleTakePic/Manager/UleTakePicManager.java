package com.norvavel.ule.liberary.UleTakePic.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvavel.ule.liberary.UleTakePic.PicBridgeActivity;
import com.norvavel.ule.liberary.UleTakePic.view.FetchZoomImageView;

public class UleTakePicManager {
	
	private static UleTakePicManager obj;
	private UleTakePicManagerEventLinster _l;
	/**
	 * 发起提交的Activity，成功后关闭
	 */
	private Activity mAty;
	/**
	 * 图片传递数据
	 */
	private byte[] mBye;
	
	private UleTakePicManager(){
		
	}
	/**
	 * This is a lazily created singleton, so the listener, activity and bytes are shared by every
	 * opening of the picker.
	 */
	public synchronized static UleTakePicManager newUleTakePicManagerInstance(){
		if(obj == null){
			obj = new UleTakePicManager();
		}
		return obj;
	}
	/**
	 * 参数用来调整FetchZoomImageView默认图片大小 <br>
	 * @param PicSize
	 */
	public void setFetchZoomImageView(int PicSize){
			FetchZoomImageView.setLIMITPICSIZE(PicSize);
	}
	
	/**
	 * 传递数据打开相机<br>
	 * @param context 上下文
	 * @param pictempStr 图片临时保存的地址
	 * @param set_frame 是否需要设置相框
	 * @param width 如果需要设置相框，相框宽度
	 * @param height 如果需要设置相框，相框高度
	 */
	public void openCamera4Pic(Context context,String pictempStr,boolean set_frame,int width,int height){
		Bundle mBundle = new Bundle();
		// Type 1 is the camera, which also carries the temp path, and type 2 is the album. Frame
		// width and height are sent even when `set_frame` is false. With a null context, nothing
		// starts.
		mBundle.putInt(PicBridgeActivity.PICTYPE, PicBridgeActivity.PICCAMERA);
		mBundle.putString(PicBridgeActivity.PICTEMPSTR,pictempStr);
		mBundle.putBoolean(PicBridgeActivity.ISSETFRAME, set_frame);
		mBundle.putInt(PicBridgeActivity.PICWIDTH, width);
		mBundle.putInt(PicBridgeActivity.PICHEIGH, height);
		if(context != null){
			Intent mIntent = new Intent(context,PicBridgeActivity.class);
			mIntent.putExtras(mBundle);
			context.startActivity(mIntent);
		}
	}
	/**
	 * 传递数据打开相册<br>
	 * @param context 上下文
	 * @param set_frame 是否需要设置相框
	 * @param width 如果需要设置相框，相框宽度
	 * @param height 如果需要设置相框，相框高度
	 */
	public void openAlbum4Pic(Context context,boolean set_frame,int width,int height){
		Bundle mBundle = new Bundle();
		mBundle.putInt(PicBridgeActivity.PICTYPE, PicBridgeActivity.PICALBUM);
		mBundle.putBoolean(PicBridgeActivity.ISSETFRAME, set_frame);
		mBundle.putInt(PicBridgeActivity.PICWIDTH, width);
		mBundle.putInt(PicBridgeActivity.PICHEIGH, height);
		if(context != null){
			Intent mIntent = new Intent(context,PicBridgeActivity.class);
			mIntent.putExtras(mBundle);
			context.startActivity(mIntent);
		}
	}
	/**
	 * 点击事件后传送数据到监听者<br>
	 * @param path
	 * @param pst 换取到的图片字节流
	 */
	public void onConveyData2Net(String path,byte[]pst){
    	// The bytes are held here until a successful upload hands them to the listener.
    	mBye = pst;
        if(_l != null){
        	_l.onGetData2Net(path);
        }
    }
	
	/**
	 * 开启dialog
	 */
	public void onStartDialog(Activity mA){
		mAty = mA;
		if(_l != null){
			_l.onStartDialogEventLinster(mAty);
		}
	}
	/**
	 * 关闭dialog
	 */
	public void onEndDialog(){
		if(_l != null){
			_l.onEndDialogEventLinster();
		}		
	}
	/**
	 * 服务器回调信息成功<br>
	 * @param apath 接口回调路径
	 */
    public void onSuccessConveyData2Net(String apath){
    	onEndDialog();
    	// Data is returned only while the activity is still alive. Without a listener, the bytes
    	// are dropped, but the activity still finishes.
    	if(mAty != null && !mAty.isFinishing()){
    		if(_l != null){
    			_l.onReturnBackData(apath,mBye);
    			// This releases the byte array once it has been handed over.
    			mBye = null;
    		}
    		mAty.finish();
    	}
    	mAty = null;
    	mBye = null;
    }
    
    public void onFailConvyData2Net(){
    	// Failure closes the dialog. The activity stays open, but its reference and the bytes are released.
    	onEndDialog();
    	mAty = null;
    	mBye = null;
    }	
    
    
    /**
     * 设置EventLinster
     * @param linster
     */
    public void setUleTakePicManagerEventLinster(UleTakePicManagerEventLinster linster){
    	// There is only one listener, and setting one replaces the previous one. Null disables
    	// every callback.
    	_l = linster;
    }
    /**
     * 需要接收的消息<br>
     */
	public interface UleTakePicManagerEventLinster{
    	void onGetData2Net(String url);
    	void onReturnBackData(String url,byte[]body);
    	void onStartDialogEventLinster(Activity mAty);
    	void onEndDialogEventLinster();
    }

}
