/*
 * Robolectric tests of the update check that MainActivity.checkVersion hands to
 * UpdateVersionUtils. A newer version code shows an update dialog, and accepting it queues the APK
 * with DownloadManager; on mobile data a second confirmation comes first. A completed download
 * either opens the installer through the app's file provider or shows a failure toast. Each test
 * starts a fresh MainActivity on Wi-Fi, and the helpers click dialog buttons, look up the queued
 * download and simulate its completion broadcast.
 */
package com.syralor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.syralor.matchfood.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Only its parsed form and file name are checked; nothing is fetched.
     */
    private static final String APK_URL = "http://127.0.0.1/matchfood-2.apk";
    private MainActivity activity;

    @Before
    public void setUp() {
        // Puts the public download directory under external storage, so the expected destination
        // path can be built from Environment.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        network(ConnectivityManager.TYPE_WIFI);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Clicks a button on the latest dialog and idles the main looper, so whatever the click starts
     * exists before the test checks it.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private DownloadManager.Request queued() {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Looks the download up by the static UpdateVersionUtils.mDownloadId; a null result means
        // nothing was queued.
        return shadowOf(dm).getRequest(UpdateVersionUtils.mDownloadId);
    }

    private void complete(int status) {
        // Sets the download's status, then broadcasts ACTION_DOWNLOAD_COMPLETE with its id, as the
        // system would, and idles so the receiver runs.
        shadowOf(queued()).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateVersionUtils.mDownloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDownloadsAndOpensInstaller() {
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", false);
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本", shadowOf(dialog).getMessage().toString());
        assertEquals(Uri.parse(APK_URL), shadowOf(queued()).getUri());
        // The file goes under the public Downloads directory, named by the verName argument.
        assertEquals("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/matchfood-2.apk",
                shadowOf(queued()).getDestination().toString());

        complete(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's file provider under downloads/, not a
        // file path.
        assertEquals("content://com.syralor.matchfood.fileprovider/downloads/matchfood-2.apk", install.getDataString());
    }

    @Test
    public void installedVersionShowsNoDialog() {
        // Version code 1 must count as already installed, so no dialog is built at all.
        activity.checkVersion(1, "matchfood-1.apk", APK_URL, "新版本", false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mobileDataAsksBeforeDownload() {
        network(ConnectivityManager.TYPE_MOBILE);
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", false);
        click(DialogInterface.BUTTON_POSITIVE);
        assertNull(queued());
        // On mobile data, accepting the update only opens a question whether to continue, and the
        // download is queued after that dialog's positive button.
        AlertDialog ask = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("当前使用移动网络，是否要继续下载？", shadowOf(ask).getMessage().toString());
        assertNotNull(queued());
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", false);
        // Declining the optional update, and later declining the mobile-data question, must both
        // leave the activity running and queue nothing.
        click(DialogInterface.BUTTON_NEGATIVE);
        network(ConnectivityManager.TYPE_MOBILE);
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", false);
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertNull(queued());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", true);
        // click returns the update dialog itself, which must not be cancelable when the update is
        // forced; the progress dialog shown next must not be cancelable either.
        assertFalse(shadowOf(click(DialogInterface.BUTTON_POSITIVE)).isCancelable());
        AlertDialog downloading = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在下载新版本，请在通知栏查看下载进度", shadowOf(downloading).getMessage().toString());
        assertFalse(shadowOf(downloading).isCancelable());
    }

    @Test
    public void failedDownloadStartsNothing() {
        activity.checkVersion(2, "matchfood-2.apk", APK_URL, "新版本", false);
        click(DialogInterface.BUTTON_POSITIVE);
        complete(DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download shows a toast and starts no installer.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
