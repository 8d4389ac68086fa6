/*
 * Compares the installed app's version name with a server version and, when the installed one is
 * older, keeps the download URL for that update. It also opens a store page for a package and
 * starts installing a downloaded APK through a FileProvider URI. The static checkUpdate builds a
 * one-off instance with a logging listener and delegates to checkUpdateInfo, which relies on
 * compareVersion. openAPKFile keeps the file in the static apkFile. If installs are not yet
 * allowed, it opens the unknown-sources settings screen, and that step needs mContext to be a
 * MainActivity.
 */
package com.weltario.sxchatapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.weltario.sxchatapp.MainActivity;
import com.weltario.sxchatapp.base.BaseApplication;
import com.weltario.sxchatapp.bean.AppUpgradeBean;
import com.weltario.sxchatapp.dialog.AppUpgradeDialog;

import java.io.File;

public class UpdateManger {
    private int downloadId1;
    /**
     * Set by checkUpdateInfo only when the server version is newer; otherwise it keeps its
     * previous value.
     */
    public String apkUrl;
    private long taskId;
    AppUpgradeDialog appUpgradeDialog = null;
    long totalSize = 0;

    private Context mContext;

    //存放下载到手机本地的apk文件
    public static File apkFile;

    //外部接口让主Activity做些什么
    UpdateListener mUpdateListener;

    public interface UpdateListener {
        public void noUpdate();
    }

    // 返回true有新版本  false 没有新版本
    public static Boolean checkUpdate(Context context, String apkUrl, String version, String MD5, int versionId, AppUpgradeBean appUpgradeBean, String name) {
        // An empty version returns false before any package lookup. Any Throwable during the check
        // is logged and reported as "no update", for example a NumberFormatException from a
        // non-numeric segment such as "1.2b".
        Boolean flag = false;
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            UpdateListener updateListener = () -> LogUtils.d("取消了更新，");
            UpdateManger updateManager = new UpdateManger(context, updateListener);
            flag = updateManager.checkUpdateInfo(versionId, version, apkUrl, MD5, appUpgradeBean, name);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return flag;
    }

    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            // If marketPkg is given, the intent is restricted to that store app. NEW_TASK lets a
            // non-Activity context start it. If no app handles the intent, the exception is
            // printed and swallowed.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UpdateManger(Context context, UpdateListener listener) {
        this.mContext = context;
        this.mUpdateListener = listener;
    }

    /**
     * 检测软件更新
     */
    public Boolean checkUpdateInfo(int version, String version1, String apkUrl, String MD5, AppUpgradeBean bean, String name) {
        PackageInfo packageInfo;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            callNoUpdate();
            return false;
        }
        int result = compareVersion(packageInfo.versionName, version1);
        LogUtils.d("version=compareVersion=>version1=" + result + "  apkUrls=" + apkUrl);
        // Only -1 (installed older than server) counts as an update; equal or newer versions
        // return false.
        if (result == -1) {
            this.apkUrl = apkUrl;
            return true;
        }
        return false;
    }

    /**
     * 根据资源id获取字符串
     */
    private String getStringById(int id) {
        return BaseApplication.Companion.getContext().getString(id);
    }

    private void callNoUpdate() {
    }

    private void showNoticeDialog(String apkurl, String serverApkMD5, int maxVersion, AppUpgradeBean appUpgradeBean, String appComment) {
    }

    /**
     * 下载链接为空时提示链接错误
     */
    private void downloadApk(String serverApkMD5) {
        // Returns silently when a URL is present; the error toast appears only for a null or empty
        // apkUrl.
        if (apkUrl != null && !apkUrl.isEmpty()) {
            return;
        }
        LogUtils.d("apkUrl=" + apkUrl);
        ToastUtils.showShort("链接错误");
    }

    protected void installApk(String savePath) {
        openAPKFile(mContext, savePath);
    }

    public void openAPKFile(Context context, String savePath) {
        // A null path does nothing at all.
        if (savePath != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                apkFile = new File(savePath);
                if (!apkFile.exists()) {
                    ToastUtils.showShort("apk文件不存在");
                    return;
                }
                // Lets the installer read the content URI. The authority built below must match a
                // FileProvider declared for this package, or getUriForFile throws, and the catch
                // below shows a toast.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileProvider", apkFile), "application/vnd.android.package-archive");
                // Without permission to request installs, the user is sent to the settings screen
                // instead of the installer.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    ToastUtils.showShort("需要允许安装未知来源应用");
                    startInstallPermissionSettingActivity();
                } else {
                    // Starts only if some activity can handle the APK. The app then kills its own
                    // process so the installer can replace it.
                    if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        context.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            } catch (Throwable e) {
                ToastUtils.showShort("未知应用权限开启失败，请重启应用");
            }
        }
    }

    /**
     * 跳转安装权限设置页面，引导用户打开允许安装未知来源应用
     */
    private void startInstallPermissionSettingActivity() {
        // If mContext is not a MainActivity, the cast throws ClassCastException; when this runs
        // from openAPKFile, that catch handles it.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((MainActivity) mContext).startActivityForResult(intent, MainActivity.Companion.getAPP_UPDATE_RESULT());
    }

    private static boolean checkSignature(Context context) {
        return true;
    }

    /**
     * 比较版本号：1 大于，0 相等，-1 小于
     */
    public static int compareVersion(String version1, String version2) {
        LogUtils.d("version==>version1=" + version1 + "   version2=" + version2);
        // Identical strings return 0 before any parsing, so even non-numeric equal versions
        // compare safely.
        if (version1.equals(version2)) {
            return 0;
        }
        // 注意此处为正则匹配，不能用.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;

        // 获取最小长度值
        int minLen = 0;
        minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // 循环判断每位的大小
        for (; index < minLen; index++) {
            // Segments compare as integers, not text: "1.10" vs "1.9" gives 10-9=1, so the result
            // is 1.
            diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index]);
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
