// Stand-in for the WeChat app, for the tests and the example: it reads the request that the OpenSDK
// sent it (an intent, or a query of its SDK provider, which this class is), and turns an answer into
// the intent that WeChat sends to the app's .wxapi.WXEntryActivity.
package com.tencent.mm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WeChat extends ContentProvider {
    public static final String PACKAGE = "com.tencent.mm";
    public static final String PROVIDER = "com.tencent.mm.sdk.comm.provider";
    /** The subscribe request that the OpenSDK sent last. */
    public static SubscribeMessage.Req subscribeRequest;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // openTypeWebview of type 1: appId, type, scene, template id, reserved
        if (uri.getPath().equals("/openTypeWebview") && "1".equals(args[1])) {
            subscribeRequest = new SubscribeMessage.Req();
            subscribeRequest.scene = Integer.parseInt(args[2]);
            subscribeRequest.templateID = args[3];
            subscribeRequest.reserved = args[4];
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The request in an intent that the OpenSDK started on WeChat, or null for a type it doesn't know. */
    public static BaseReq request(Intent intent) {
        BaseReq req;
        switch (intent.getIntExtra("_wxapi_command_type", 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH: req = new SendAuth.Req(); break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: req = new SendMessageToWX.Req(); break;
            default: return null;
        }
        req.fromBundle(intent.getExtras());
        return req;
    }

    /** The intent WeChat sends to the app with this answer. */
    public static Intent answer(Context context, BaseResp resp) {
        Bundle bundle = new Bundle();
        if (resp instanceof SubscribeMessage.Resp) {
            // WeChat answers a subscribe request as a message to show, whose ext info carries the answer
            SubscribeMessage.Resp s = (SubscribeMessage.Resp) resp;
            WXMediaMessage message = new WXMediaMessage();
            message.messageExt = Uri.parse("weixin://subscribemessage").buildUpon()
                    .appendQueryParameter("wx_internal_resptype", "subscribemessage")
                    .appendQueryParameter("ret", String.valueOf(s.errCode))
                    .appendQueryParameter("openid", s.openId)
                    .appendQueryParameter("template_id", s.templateID)
                    .appendQueryParameter("scene", String.valueOf(s.scene))
                    .appendQueryParameter("action", s.action)
                    .appendQueryParameter("reserved", s.reserved)
                    .build().toString();
            ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
            show.message = message;
            show.toBundle(bundle);
        } else {
            resp.toBundle(bundle);
        }
        String content = "weixin://sendresp";
        return new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, PACKAGE));
    }
}
