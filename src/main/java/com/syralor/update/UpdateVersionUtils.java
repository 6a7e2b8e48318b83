/*
 * Compares a server-supplied version with the installed one, asks the user, downloads the new APK
 * through the system DownloadManager and hands it to the package installer. The constructor stores
 * the DownloadManager in a static field and registers an UpdateReceiver for download-complete
 * broadcasts; release must be called with the same context to unregister it. checkVersion shows
 * the prompt, download enqueues the request and records its id statically, and the receiver later
 * calls installApk with the file name. When forceUpdate is true, the dialogs cannot be dismissed,
 * and declining finishes the activity and exits the process.
 */
package com.syralor.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class UpdateVersionUtils {

    private UpdateReceiver mReceiver;
    /**
     * Static so that UpdateReceiver can read it without a reference to this object.
     */
    public static DownloadManager mDownloadManager;
    /**
     * Each new download overwrites this id, so only the latest download is matched by the
     * receiver.
     */
    public static long mDownloadId;
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * Assigned only when a forced download starts.
     */
    private static AlertDialog mDialog;

    public UpdateVersionUtils(Context context) {
        initArgs(context);
    }

    private void initArgs(Context context) {
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mReceiver = new UpdateReceiver();
        // Each instance registers its own receiver, and that same receiver object later gets
        // versionName in download.
        context.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void release(Context context) {
        context.unregisterReceiver(mReceiver);
    }


    /**
     * Resolves the name under the public Downloads directory, which is the same place download
     * writes to and installApk reads from, and deletes an existing copy.
     */
    public void DeleteFile(String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 下载
     */
    public void download(final Activity activity, final String verName, final String apkURL, final boolean forceUpdate) {
        // Clears any earlier file with this name so that the new download lands at the path
        // installApk builds from verName.
        DeleteFile(verName);
        final Uri uri = Uri.parse(apkURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The MIME type is guessed from the URL's file extension, so a URL without a recognised
        // extension leaves it null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkURL)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//在通知栏中显示下载任务，完成后仍显示
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, verName);
        request.setTitle(verName);
        request.setVisibleInDownloadsUi(true);
        // enqueue returns the id that the receiver compares broadcasts against, so it is stored
        // here before completion can be reported.
        mDownloadId = mDownloadManager.enqueue(request);
        // The receiver needs the file name to find the APK once the download completes.
        mReceiver.versionName = verName;
        // Only forced updates get a blocking dialog; inside this branch
        // setCancelable(!forceUpdate) is always false.
        if (forceUpdate) {
            mDialog = new AlertDialog
                    .Builder(activity)
                    .setCancelable(!forceUpdate)
                    .setTitle("版本更新")
                    .setMessage("正在下载新版本，请在通知栏查看下载进度")
                    .setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling removes the queued download and any partial file, then
                            // finishes the activity and exits the process.
                            mDownloadManager.remove(mDownloadId);
                            DeleteFile(verName);
                            activity.finish();
                            System.exit(0);
                        }
                    })
                    .create();
            mDialog.show();
        }
    }

    public static void installApk(Context context, String name) {
        // 获取文件地址
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配安卓7.0，转换为能被客户端外使用的Content uri
            //这里的 authority 需要匹配清单文件中的provider的参数
            Uri apkUri = FileProvider.getUriForFile(context, "com.syralor.matchfood.fileprovider", file);
            //添加对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(apkUri, APK_TYPE);
        } else {
            // 默认
            install.setDataAndType(Uri.fromFile(file), APK_TYPE);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the receiver's context
        // rather than an activity.
        context.startActivity(install);
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so checkVersion then treats any positive server
        // versionCode as newer.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void checkVersion(final Activity activity, final int versionCode, final String verName, final String apkURL, String description, final boolean forceUpdate) {
        // For example, installed 5 with server 6 shows the dialog, while server 5 or lower returns
        // without any prompt.
        if (getVersionCode(activity) >= versionCode) {
            return;
        }
        new AlertDialog
                .Builder(activity)
                .setCancelable(!forceUpdate)
                .setTitle("版本更新")
                .setMessage(description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On Wi-Fi the download starts directly, and on mobile data the user
                        // confirms first. With neither network type, nothing happens.
                        if (NetworkUtils.isWIFI(activity)) {
                            download(activity, verName, apkURL, forceUpdate);
                        } else if (NetworkUtils.isMobile(activity)) {
                            new AlertDialog.Builder(activity)
                                    .setCancelable(!forceUpdate)
                                    .setTitle("版本更新")
                                    .setMessage("当前使用移动网络，是否要继续下载？")
                                    .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            download(activity, verName, apkURL, forceUpdate);
                                        }
                                    })
                                    .setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Refusing a forced update on mobile data ends the
                                            // app; for an optional update the dialog just closes.
                                            if (forceUpdate) {
                                                activity.finish();
                                                System.exit(0);
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Postponing a forced update finishes the activity and exits the process;
                        // an optional update just closes the dialog.
                        if (forceUpdate) {
                            activity.finish();
                            System.exit(0);
                        }
                    }
                })
                .create()
                .show();
    }
}
