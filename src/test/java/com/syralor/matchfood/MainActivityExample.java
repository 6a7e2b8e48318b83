/*
 * Prints one successful WeChat login end to end rather than asserting it: the request MainActivity
 * sends, the token and user-info calls that follow WeChat's answer, and the message Unity
 * receives.
 */
package com.syralor.matchfood;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity under Robolectric, called as Unity does to log in with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {
    @Rule
    public final WeChatHost host = new WeChatHost();

    @Test
    public void run() throws Exception {
        // as Unity
        MainActivity.appSecret = "example-secret";
        host.activity.wxLogin();
        SendAuth.Req req = (SendAuth.Req) host.sentRequest();
        System.out.println("WeChat got: login request, scope " + req.scope + ", state " + req.state);

        // WeChat's web API
        host.server.enqueue(new MockResponse().setBody("{\"access_token\":\"example-token\",\"openid\":\"example-openid\"}"));
        host.server.enqueue(new MockResponse().setBody("{\"openid\":\"example-openid\",\"nickname\":\"Player\",\"sex\":1}"));
        // the player agrees in WeChat
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "example-code";
        // Echoing the request's state is what lets the answer through; LoginTest shows that
        // another state leads to no web calls.
        resp.state = req.state;
        host.answer(resp);

        // takeRequest returns the recorded calls in order, token first; host.answer has already
        // waited for both to finish.
        System.out.println("WeChat web API got: " + host.server.takeRequest().getPath());
        System.out.println("WeChat web API got: " + host.server.takeRequest().getPath());
        for (String message : WeChatHost.unityMessages()) {
            System.out.println("Unity received: " + message);
        }
    }
}
