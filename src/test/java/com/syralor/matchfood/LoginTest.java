/*
 * Robolectric tests of the WeChat login flow. MainActivity.wxLogin must send an auth request.
 * WeChat's answer, delivered to WXEntryActivity through WeChatHost, must then lead to a token
 * call, a user-info call and a message to Unity. Each test gets a fresh WeChatHost rule, which
 * starts MainActivity and a MockWebServer that all web calls are routed to. The failure tests
 * check that a toast is shown instead and that nothing reaches Unity.
 */
package com.syralor.matchfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralor.matchfood.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final WeChatHost host = new WeChatHost();

    @Before
    public void setUp() {
        // The token call must carry this as its secret, as checked below.
        MainActivity.appSecret = "SECRET";
    }

    private WXEntryActivity answer(int errCode, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "CODE";
        resp.state = state;
        return host.answer(resp);
    }

    @Test
    public void loginSendsUserInfoToUnity() throws Exception {
        host.activity.wxLogin();
        SendAuth.Req req = (SendAuth.Req) host.sentRequest();
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals(Const.loginState, req.state);

        String userInfo = "{\"openid\":\"OPENID\",\"nickname\":\"player\"}";
        // MockWebServer answers in queue order, so the token response comes first and the
        // user-info response second; Unity must receive the user-info body unchanged.
        host.server.enqueue(new MockResponse().setBody("{\"access_token\":\"TOKEN\",\"openid\":\"OPENID\"}"));
        host.server.enqueue(new MockResponse().setBody(userInfo));
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, req.state);

        HttpUrl token = host.server.takeRequest().getRequestUrl();
        assertEquals("/sns/oauth2/access_token", token.encodedPath());
        assertEquals("CODE", token.queryParameter("code"));
        assertEquals(Const.APP_ID, token.queryParameter("appid"));
        assertEquals("SECRET", token.queryParameter("secret"));
        HttpUrl info = host.server.takeRequest().getRequestUrl();
        assertEquals("/sns/userinfo", info.encodedPath());
        assertEquals("TOKEN", info.queryParameter("access_token"));
        // Unity gets the raw user-info body at LoginSceneSystem.OnWXLoginOK, and nothing else.
        assertEquals(List.of("LoginSceneSystem.OnWXLoginOK: " + userInfo), WeChatHost.unityMessages());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledAndDeniedShowToastAndSendNothing() throws Exception {
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, Const.loginState).isFinishing());
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, Const.loginState).isFinishing());
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        // Neither a cancel nor a denial makes any web call.
        assertEquals(0, host.server.getRequestCount());
        assertTrue(WeChatHost.unityMessages().isEmpty());
    }

    @Test
    public void otherStateSendsNothing() throws Exception {
        // An ERR_OK answer whose state differs from Const.loginState must be ignored: no web call
        // and no toast.
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "other").isFinishing());
        assertEquals(0, host.server.getRequestCount());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void tokenErrorShowsToast() throws Exception {
        host.server.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, Const.loginState).isFinishing());
        assertEquals("获取Token失败", ShadowToast.getTextOfLatestToast());
        // A failed token call must stop the flow before the user-info call, so only one request is
        // recorded.
        assertEquals(1, host.server.getRequestCount());
        assertTrue(WeChatHost.unityMessages().isEmpty());
    }
}
