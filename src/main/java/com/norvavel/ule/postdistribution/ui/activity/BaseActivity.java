/*
 * Base class for the app's fragment-hosting activities. Creation hides the title bar, registers a
 * connectivity receiver and adds the activity to the application's list, and destruction undoes
 * both. onStart and onStop report to static counters on the application, and a restart with a zero
 * count opens the gesture-unlock page once. The back key is handled first by the preventBack flag,
 * then by the selected fragment, then by the fragment back stack. Fragments are made by reflection
 * and cached by class name in the application's shared viewCache.
 */
package com.norvavel.ule.postdistribution.ui.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.ui.fragment.BackHandledInterface;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;

import java.lang.reflect.Constructor;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity  implements  BackHandledInterface {

    /**
     * Set in onCreate, so every method that reads it assumes onCreate has already run.
     */
    public PostdistributionApplication app;

    //检测屏幕锁屏的广播
    private ScreenBroadcastReceiver screenReceiver ;
    //检测网络情况的广播
    private NetworkReceiver networkReceiver ;
    //标识 是否是 第一次进入app
    protected boolean isFirst = false ;
    //是否应用处于 后台标识
    private boolean isAppBack = false;

    /**
     * Read only by onKeyDown: while true, the hardware back key is consumed and preventMessage is
     * shown as a toast.
     */
    public boolean preventBack ;//防止返回

    public String preventMessage ;//防止返回提示信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PostdistributionApplication) getApplication();
        // Window features must be requested before content is set, so subclasses must set their
        // layout after calling super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //注册网络变化的 广播
        registerNetworkReceiver();


        //（可以获取 所有 activity 引用）
        ((PostdistributionApplication) getApplication()).add(this);

    }

    /**
     * 页面切换log
     */
    protected void logOnLaunch() {
        // Built as "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5"; it stays empty
        // when the application has no location.
        String currentLonLat = "";
        Location location = app.getLocation();
        if (location != null) {
            currentLonLat = location.getLatitude()
                    + "," + location.getLongitude();
        }
        // With no logged-in user, an empty user ID is sent instead.
        if (app.user != null) {
            UleMobileLog.onLaunch(this, app.user.userID,
                    app.getSessionID(), currentLonLat);
        } else {
            UleMobileLog.onLaunch(this, "",
                    app.getSessionID(), currentLonLat);
        }
    }

    /**
     * 设备信息log
     */
    protected void logDevice() {
        String currentLonLat = "";
        Location location = app.getLocation();
        if (location != null) {
            currentLonLat = location.getLatitude()
                    + "," + location.getLongitude();
        }
        // The previously stored version is sent with the device log.
        String oldVersion = app.getSharedPreferences(
                "old_version");
        if (app.user != null) {
            UleMobileLog.onDevice(this, app.user.userID, app.getSessionID(),
                    oldVersion, currentLonLat, app.getcachedUUID());
        } else {
            UleMobileLog.onDevice(this, "", app.getSessionID(), oldVersion,
                    currentLonLat, app.getcachedUUID());
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onStart, so this check sees the static count before this
        // activity's own onActivityStarted call.
        if(PostdistributionApplication.activityCount == 0 ){

            //app 进入手势密码 界面

            showGesture();
        }

    }

    @Override
    protected void onStart(){
        super.onStart();

        //应用处于前台计算
       PostdistributionApplication.onActivityStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAppBack) {
            isAppBack = false;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        ((PostdistributionApplication) getApplication()).endLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册 网络变化 广播监听
        unregisterNetworkReceiver();
        //取消参与计算app的生命周期 （除去）
        ((PostdistributionApplication) getApplication()).remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        UleLog.error(this.toString(), "start onStop~~~");
        // Only when another package's activity is on top are the tracking numbers cleared and the
        // activity marked as in the background; onResume clears that mark.
        if (!isAppOnForeground()) {
            PostdistributionApplication.ITEM_TRACK = "";
            PostdistributionApplication.STRONG_ITEM_TRACK = "";
            isAppBack = true;
        }
        // Runs on every stop, whether or not the app went to the background.
        PostdistributionApplication.onActivityStopped();
    }

    public boolean isAppOnForeground() {

        // Looks only at the most recent task and compares the package of its top activity with
        // this app's package.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        RunningTaskInfo task = runningTaskInfos.get(0);
        ComponentName topActivity = task.topActivity;
        if (!TextUtils.isEmpty(topActivity.getPackageName()) && topActivity.getPackageName().equals(this.getPackageName())) {

            return true;
        }
        return false;
    }

    private void registerScreenReceiver(){
        // The receiver is created once and reused; it listens for screen on and off.
        if (screenReceiver == null){
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter(); //过滤器
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenReceiver, filter); //注册
    }
    private void unregisterScreenReceiver(){
        if(screenReceiver!=null){
            this.unregisterReceiver(screenReceiver); //销毁
        }
    }

    //是否可用网络
    private void registerNetworkReceiver(){

        // Created once per activity and registered in onCreate; onDestroy unregisters it.
        if(networkReceiver == null){
            networkReceiver = new NetworkReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver,filter);
    }

    private void unregisterNetworkReceiver(){
        if(networkReceiver!=null){
            this.unregisterReceiver(networkReceiver); //销毁
        }
    }


    private class NetworkReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an intent or without extras are ignored.
            if (intent == null) {
                return;
            }
            if (intent.getExtras() == null) {
                return;
            }

            checkNetwork();
        }
    }

    /**
     * 监听屏幕状态的广播
     */
    private class  ScreenBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while isAppBack is set; when the screen turns off, both tracking numbers are
            // cleared.
            if(!isAppBack) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {	// 开屏
                    UleLog.info(BaseActivity.this.getClass().getSimpleName(), "ACTION_SCREEN_ON");
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {  // 锁屏
                    UleLog.info(BaseActivity.this.getClass().getSimpleName(), "ACTION_SCREEN_OFF");

                    // 清空 运单号
                    PostdistributionApplication.ITEM_TRACK = "";
                    PostdistributionApplication.STRONG_ITEM_TRACK = "";
                }
            }

        }
    }


    /**
     * Called with the new connectivity state on each network broadcast; it does nothing here, and
     * subclasses may override it.
     */
    public void notifyNetworkChange(boolean ok) {

    }

    protected abstract String getPageName();

	/**
	 * Having an active network info object counts as connected. The result is written to the
	 * static networkAlive flag and passed to notifyNetworkChange for every activity. Only when
	 * this app is on top is app.checkNetwork set to the opposite of that result and the result
	 * returned; otherwise the method returns false.
	 */
	private boolean checkNetwork() {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null)// 说明有网络连接
            flag = true;
        // 修改页面网络状态显示
        PostdistributionApplication.networkAlive = flag;
        notifyNetworkChange(flag);
        if (this.isAppOnForeground()) {//仅当本页面处于前台，提示网络异常.
            if (!flag) {
                app.checkNetwork = true;
            } else {
                app.checkNetwork = false;
            }
           return flag;
        }
        return false;
    }
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one, not the one that
		// created the activity.
		this.setIntent(intent);
	}





    /**
     * Set by fragments through BackHandledInterface; it gets the first chance at the back press.
     */
    private BaseFragment mBackHandedFragment;
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    //显示手势密码
    public void showGesture() {

        // Three stored values decide the launch: showGesture must be "0", a gesture password must
        // exist, and GestureAction must be empty.
        String gestuerAction = app.getSharedPreferences("GestureAction");
        String showGesture = app.getSharedPreferences("showGesture");
        //判断手势密码是否开启
        String gesturePassword = app.getSharedPreferences("gesturePassword");
        //是否正在显示，不能重复显示
        boolean isShow = gestuerAction.equals("");

        if (showGesture.equals("0") && !TextUtils.isEmpty(gesturePassword) && isShow) {

            Intent i = new Intent(this, HomeActivity.class);
            // 手势密码解锁页面
            i.putExtra("fragment_code", 515);
            // Marked as showing before the launch; while this value stays non-empty, later calls
            // do not open the page again.
            app.setSharedPreferences("GestureAction", "isShowing");
            this.startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // A null fragment, or one returning false, falls through: a non-empty back stack is
        // popped, and otherwise the default behaviour runs.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed(); // we can't handle it, that's why there is no child fragment which can handle it 
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so onBackPressed is not reached while preventBack
        // is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && preventBack){
            Toast.makeText(this, preventMessage, Toast.LENGTH_SHORT).show();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }



    /**
     * Resolves the class by name. An unknown name or a failure to create the instance is logged
     * and gives null.
     */
    public BaseFragment createWGT(Context context,String className){
        Class cls = null;
        try {
            cls = Class.forName(className);
            return  createWGT(context, cls);

        } catch (Exception e) {
            UleLog.excaption(e);
        }
        return null;
    }

    /**
     * Returns the cached instance for the class if there is one; otherwise it uses the public
     * no-argument constructor and caches the new fragment under its class name. Repeated calls for
     * one class therefore share a single instance across activities.
     */
    public BaseFragment createWGT(Context context,Class wgtClass){
        BaseFragment bean=null;
        try {
            BaseFragment fromCache = getFromCache(wgtClass);
            if (fromCache!=null) {
                return fromCache;
            }

            // getConstructor finds only public constructors, so a class without a public
            // no-argument one throws here; the error is logged and null is returned.
            Constructor constructor = wgtClass
                    .getConstructor(new Class[] {});
            if (constructor!=null) {
                bean= (BaseFragment) constructor.newInstance(new Object[] {});
                app.viewCache.put(wgtClass.getName(), bean);
            }
        } catch (Exception e) {
            UleLog.excaption(e);
        }
        return bean;
    }

    /**
     * 从缓存中过去实例对象,当不在缓存中时,返回为null
     * @param wgtClass
     * @return
     */
    private BaseFragment  getFromCache(Class< ? extends BaseFragment> wgtClass){

        // Looks up viewCache by the fully qualified class name, the same key createWGT stores
        // under.
        BaseFragment fragment = app.viewCache.get(wgtClass.getName());

        if (fragment != null) {
            return fragment;
        }
        return null;
    }

}
