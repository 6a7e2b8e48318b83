/*
 * JUnit rule that sets up the device side of every WeChat test. Before each test it installs a
 * WeChat package, registers WeChat as a content provider, points all OkHttpUtils traffic at a
 * local MockWebServer and starts MainActivity. After each test it shuts the server down. Tests
 * read what the app sent with sentRequest and deliver WeChat's reply with answer, which blocks
 * until the web calls that the reply triggers have finished.
 */
package com.syralor.matchfood;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.syralor.matchfood.wxapi.WXEntryActivity;
import com.tencent.mm.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.unity3d.player.UnityPlayer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The hosts' part for the tests and the example, as a rule: WeChat installed, its web API on this machine, MainActivity started. */
public class WeChatHost extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public OkHttpClient client;
    public MainActivity activity;

    @Override
    protected void before() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WeChat.PACKAGE;
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        // The signature is read reflectively from the SDK's WX_APP_SIGNATURE field, so the
        // installed package carries exactly the signature the SDK holds.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(weChat);
        // Static and shared between tests, so it is cleared before each one.
        WeChat.subscribeRequest = null;
        Robolectric.setupContentProvider(WeChat.class, WeChat.PROVIDER);
        // without INTERNET the SDK asks no WeChat host about a shared URL
        PackageInfo app = shadowOf(pm).getInternalMutablePackageInfo("com.syralor.matchfood");
        List<String> permissions = new ArrayList<>(List.of(app.requestedPermissions));
        permissions.remove(Manifest.permission.INTERNET);
        app.requestedPermissions = permissions.toArray(new String[0]);

        server.start();
        final HttpUrl local = server.url("/");
        // Every request is rewritten to plain http on the mock server's host and port, keeping its
        // path and query, so the production URLs reach the local server.
        client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build();
        OkHttpUtils.initClient(client);
        // setup runs onCreate and the later lifecycle steps, so wxAPI exists before a test calls
        // into the activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The request that the app sent to WeChat last. */
    public BaseReq sentRequest() {
        // Takes the next activity MainActivity started, so each call consumes one request; null
        // when none was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : WeChat.request(intent);
    }

    /** WeChat's answer, started on WXEntryActivity; waits for the web calls it makes. */
    public WXEntryActivity answer(BaseResp resp) throws InterruptedException {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(activity, resp)).create().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits for running OkHttp calls, then idles the main looper so their posted callbacks
        // run. A callback may start the next call, such as the user-info call after the token
        // call, so the loop repeats until no call is running or 10 seconds have passed.
        do {
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        return entry;
    }

    /** What Unity received, one "gameObject.method: message" a line. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Each Unity message is a log entry under UnityPlayer.TAG, read back in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
