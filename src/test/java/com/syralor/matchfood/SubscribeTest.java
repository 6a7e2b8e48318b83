/*
 * Robolectric tests of one-time subscription. wxSubscribe must hand the scene, the template and
 * Const.subscribeReserved to WeChat. A confirmed answer that carries that reserved value must
 * fetch a client-credential access token, then POST the subscription message and toast the
 * outcome. WeChatHost routes these calls to its MockWebServer, which serves the queued responses
 * in order.
 */
package com.syralor.matchfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralor.matchfood.wxapi.WXEntryActivity;
import com.tencent.mm.WeChat;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    @Rule
    public final WeChatHost host = new WeChatHost();

    @Before
    public void setUp() {
        // The token call must carry this as its secret.
        MainActivity.appSecret = "SECRET";
    }

    private WXEntryActivity answer(String action, String reserved) throws Exception {
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.openId = "OPENID";
        resp.templateID = "TEMPLATE";
        resp.scene = 1000;
        resp.action = action;
        resp.reserved = reserved;
        return host.answer(resp);
    }

    @Test
    public void confirmedSubscriptionIsSent() throws Exception {
        host.activity.wxSubscribe(1000, "TEMPLATE");
        // WeChat.subscribeRequest is filled when WeChat's provider is queried for this request,
        // because sentRequest only decodes auth and share intents.
        SubscribeMessage.Req req = WeChat.subscribeRequest;
        assertEquals("TEMPLATE", req.templateID);
        assertEquals(1000, req.scene);
        assertEquals(Const.subscribeReserved, req.reserved);

        host.server.enqueue(new MockResponse().setBody("{\"access_token\":\"TOKEN\"}"));
        host.server.enqueue(new MockResponse().setBody("{\"errcode\":0}"));
        // The reserved value from the request is echoed back; an answer with a different value is
        // ignored, as the next test shows.
        WXEntryActivity entry = answer("confirm", req.reserved);

        HttpUrl token = host.server.takeRequest().getRequestUrl();
        assertEquals("/cgi-bin/token", token.encodedPath());
        assertEquals("client_credential", token.queryParameter("grant_type"));
        assertEquals(Const.APP_ID, token.queryParameter("appid"));
        assertEquals("SECRET", token.queryParameter("secret"));
        RecordedRequest post = host.server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/cgi-bin/message/template/subscribe", post.getRequestUrl().encodedPath());
        assertEquals("TOKEN", post.getRequestUrl().queryParameter("access_token"));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        assertEquals("OPENID", body.getString("touser"));
        assertEquals("TEMPLATE", body.getString("template_id"));
        assertEquals("1000", body.getString("scene"));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelOrOtherReservedCallsNothing() throws Exception {
        assertTrue(answer("cancel", Const.subscribeReserved).isFinishing());
        assertEquals("取消订阅", ShadowToast.getTextOfLatestToast());
        assertTrue(answer("confirm", "other").isFinishing());
        // Only the cancel toast counts: a confirm with a foreign reserved value shows no toast and
        // makes no web call.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, host.server.getRequestCount());
    }

    @Test
    public void postErrorShowsToast() throws Exception {
        // One failure per pass: first an HTTP 500 from the POST, then a 200 whose body has a
        // nonzero errcode; both must give the same failure toast.
        for (MockResponse post : new MockResponse[] {new MockResponse().setResponseCode(500),
                new MockResponse().setBody("{\"errcode\":43101,\"errmsg\":\"user refuse to accept the msg\"}")}) {
            host.server.enqueue(new MockResponse().setBody("{\"access_token\":\"TOKEN\"}"));
            host.server.enqueue(post);
            assertTrue(answer("confirm", Const.subscribeReserved).isFinishing());
            assertEquals("订阅失败", ShadowToast.getTextOfLatestToast());
        }
        // Two passes, each made of a token call and a POST, give 4 requests.
        assertEquals(4, host.server.getRequestCount());
    }
}
