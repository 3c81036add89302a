/*
 * Static helpers that build a picture path on external storage, report whether runtime permissions
 * are granted and show short toasts; getPhotoPicturePath builds on getPicturePath, which throws
 * unless external storage is mounted.
 */
package com.torvovio.fast.hollyucjar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Always returns the same fixed file name inside the picture folder, e.g. <external
     * root>/picture/photo.jpg, so each new photo replaces the path of the last one; it throws
     * whatever getPicturePath throws.
     */
    public static String getPhotoPicturePath() throws Exception {
        return getPicturePath() + "/photo.jpg";
    }

    /**
     * Throws before touching the file system when storage is not mounted; otherwise it creates the
     * folder when absent and returns its absolute path.
     */
    public static String getPicturePath() throws Exception {
        if (!isExistSD()){
            throw new Exception("暂无SD卡");
        }
        File file = new File(Environment.getExternalStorageDirectory()+"/picture");
        if (!file.exists()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static boolean isExistSD(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 (M) permissions are granted at install time, so no check is made and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int granted_Yes = ContextCompat.checkSelfPermission(context, permission);
            return granted_Yes == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static boolean checkPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects every denied permission and returns false if at least one was found; an
            // empty array yields true.
            boolean is_granted = true; List<String> tempPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int granted = ContextCompat.checkSelfPermission(context, permissions[i]);
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    tempPermissions.add(permissions[i]);
                }
            }
            if (tempPermissions.size() != 0) {
                is_granted = false;
            }
            return is_granted;
        }
        return true;
    }

    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
