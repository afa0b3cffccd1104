/*
 * Finds a downloaded APK in a fixed folder on external storage, checks that it belongs to this app
 * and is not older than a given version, and hands it to the system installer. getApkPath turns a
 * bare name into a path, and checkLocalFile and localIsCanInstall both treat its empty-string
 * result as no usable file. The first-run flag and the saved APK name pass through the
 * application's preference helpers as strings.
 */
package com.norvavel.ule.postdistribution.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.norvavel.ule.postdistribution.Config;
import com.norvavel.ule.postdistribution.PostdistributionApplication;

import java.io.File;

public class UpdateUtil {
    public static boolean isBackstage;
    public static String isFirstKey = "first_key";
    public static String isFirstValue = "true";
    public static String isNotFirstValue = "false";

    public static String saveNameKey = "save_name_key";

    public static boolean checkLocalFile(String fileName) {
        String path = getApkPath(fileName);
        return !path.equals("");
    }


    /**
     * The path is the external storage root, then Config.PromotionSales_DOWNLOAD_PATH joined with
     * no separator added, then "/" and the name. Returns "" and never null when the name is null
     * or empty, storage is not mounted, or the file does not exist.
     */
    public static String getApkPath(String fileName) {
        String path = "";
        if (fileName == null || fileName.equals("")) return "";
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }
        File storageDirectory = Environment
                .getExternalStorageDirectory();
        String downloadPath = storageDirectory.getAbsolutePath();
        File apkFile = new File(downloadPath + Config.PromotionSales_DOWNLOAD_PATH + "/" + fileName);
        if (apkFile.exists()) {
            path = apkFile.getPath();
        }
        return path;
    }


    /**
     * fileName is a bare file name resolved through getApkPath. Gives false when the archive can't
     * be read or its package name differs from the running app's.
     */
    public static boolean localIsCanInstall(PostdistributionApplication application, String fileName, String newVersion) {

        PackageManager pm = application.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(getApkPath(fileName), PackageManager.GET_ACTIVITIES);
        if (info != null && info.packageName.equals(application.packageinfo.packageName)) {
            // True when the archive's version is not behind newVersion. Archive 1.3.0 against
            // 1.3.0 makes localIsNotNewApk false, so this returns true; archive 1.2.0 against
            // 1.3.0 returns false.
            return !localIsNotNewApk(info.versionName, newVersion);
        }
        return false;
    }


    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context such as the
        // Application fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * True only when local is older. 1.2.9 against 1.3.0 stops at the second segment (2 < 3) and
     * returns true; 2.0 against 1.9 breaks at 2 > 1 and returns false. Equal versions or different
     * segment counts also give false, and a non-numeric segment makes Integer.valueOf throw.
     */
    public static boolean localIsNotNewApk(String local, String newVersion) {
        String[] localVersionNumbs = local.split("\\.");
        String[] newVersionNumbs = newVersion.split("\\.");
        if (localVersionNumbs.length == 0 || localVersionNumbs.length != newVersionNumbs.length)
            return false;
        for (int i = 0; i < localVersionNumbs.length; i++) {
            int localNumb = Integer.valueOf(localVersionNumbs[i]);
            int newNumb = Integer.valueOf(newVersionNumbs[i]);
            if (localNumb < newNumb) {
                return true;
            } else if (localNumb != newNumb) {
                if (localNumb > newNumb)
                    break;
            }
        }
        return false;
    }

    public static boolean isShowMessage(){
        double random = Math.random();
        // Math.random() lies in [0, 1), so this is true when the draw is at most 0.5, about half
        // the calls; a draw of 0.5 gives 5.0, which is not above 5, so it returns true.
        return !(random*10.0>5);
    }

    public static void setFirstVale(PostdistributionApplication application ,String value){
        application.setSharedPreferences(isFirstKey,value);
    }

    public static String getFirstVale(PostdistributionApplication application){
        return application.getSharedPreferences(isFirstKey);
    }

    public static void setSaveApkName(PostdistributionApplication application ,String value){
        application.setSharedPreferences(saveNameKey,value);
    }

    public static String getSaveName(PostdistributionApplication application){
         return application.getSharedPreferences(saveNameKey);
    }


}
