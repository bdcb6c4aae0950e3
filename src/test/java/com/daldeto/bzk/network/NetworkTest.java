/*
 * Exercises the network layer through the HttpServerAgent singleton and the server that
 * TestSupport provides: retry counts, URL building and encoding, HTTP errors turned into error
 * JSON, reachability, and stream reading. Request counts per action are read before and after each
 * call, so each check measures only what that call sent. The last test feeds Robolectric
 * connectivity states into NetworkMonitorImpl, calls init again so the monitor reads them, and
 * checks that a request made with no network never reaches the server.
 */
package com.daldeto.bzk.network;

import static com.daldeto.bzk.TestSupport.context;
import static com.daldeto.bzk.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldeto.bzk.TestSupport;
import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.AppUtils;
import com.daldeto.bzk.jsbridge.RequestBuilder;
import com.daldeto.bzk.jsbridge.UrlEncodingUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network layer against the stand-in server: retries, error json, reachability, the network monitor. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * One shared agent instance; tests call its methods directly rather than through a screen.
     */
    private static final HttpServerAgent agent = HttpServerAgent.getInstance();

    @Before
    public void setUp() {
        server();
    }

    /**
     * Builds a check_login URL from the given phone and password, so the caller's values go into
     * the request instead of the stored account's.
     */
    private static String loginUrl(String phone, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("password", password);
        return RequestBuilder.buildUrl(context(), "check_login", params);
    }

    @Test
    public void refusedAnswersAreTriedThreeTimesAndFetchTextOnce() {
        // signIn registers the account with "pw", so "wrong" is answered with error -203.
        // postErrCodeJson sends that refused request three times (the count grows by 3), and
        // fetchText sends it once (before + 4 in total).
        String phone = TestSupport.signIn("pw");
        int before = server().requestCount("check_login");
        assertTrue(agent.postErrCodeJson(loginUrl(phone, "wrong")).contains("\"nErrCode\":-203"));
        assertEquals(before + 3, server().requestCount("check_login"));
        assertTrue(agent.fetchText(loginUrl(phone, "wrong")).contains("\"nErrCode\":-203"));
        assertEquals(before + 4, server().requestCount("check_login"));
    }

    @Test
    public void requestsCarryTheKeyTheAccountAndTheCallersParamsEncoded() throws Exception {
        AccountStore.savePhoneNumber(context(), "13800000000");
        AccountStore.savePassword(context(), "pw");
        // The URL is the base, then the action after r=, then the key, then the caller's params. A
        // space becomes + and & becomes %26, so "a b&c" is sent as a+b%26c.
        String url = loginUrl("13900000000", "a b&c");
        assertEquals("http://cms.example/baiz/index.php?r=interf/AppInterf/check_login&key=YOUR_API_KEY"
                + "&mobile=13900000000&password=a+b%26c", url);
        // ASCII passes through, and each other character becomes its UTF-8 bytes, percent-encoded:
        // the CJK character takes three bytes and the emoji's surrogate pair four.
        assertEquals("a%E4%B8%AD%F0%9F%98%80", UrlEncodingUtils.encodeNonAscii("a中\uD83D\uDE00"));
        // With null params, the stored account's mobile and encoded password are appended after
        // the key instead.
        assertTrue(RequestBuilder.buildUrl(context(), "index", null).endsWith(
                "index&key=YOUR_API_KEY&mobile=13800000000&password=" + com.daldeto.bzk.jsbridge.PasswordEncoder.encode("pw")));
    }

    @Test
    public void httpErrorsBecomeErrorJsonAndUnreachableUrlsFalse() {
        String missing = "http://cms.example/baiz/none.php";
        // A missing page becomes error JSON with nErrCode "-1" and the HTTP status 404 as errmsg,
        // rather than an exception or an empty string.
        assertEquals("{\"nErrCode\":\"-1\",\"errmsg\":\"404\"}", agent.fetchText(missing));
        assertFalse(agent.isUrlReachable(missing));
        // getBitmap returns null for a missing image, while an existing API path counts as
        // reachable.
        assertNull(agent.getBitmap("http://ad.o2omobi.com/img/none.png"));
        assertTrue(agent.isUrlReachable("http://ad.o2omobi.com/api/api.list"));
        // isResponseOk refuses an HTML error page and accepts JSON whose nErrCode is 0.
        assertFalse(AppUtils.isResponseOk("<html>502 Bad Gateway</html>"));
        assertTrue(AppUtils.isResponseOk("{\"nErrCode\":0}"));
    }

    @Test
    public void aBodyAfterAnHtmlCommentKeepsItsBrace() throws Exception {
        // A leading HTML comment is dropped and the body from its brace on is returned; when no
        // brace follows the comment, the text comes back unchanged.
        assertEquals("{\"a\":1}", agent.readStream(new ByteArrayInputStream("<!-- x -->{\"a\":1}".getBytes("UTF-8"))));
        assertEquals("<!-- no json", agent.readStream(new ByteArrayInputStream("<!-- no json".getBytes("UTF-8"))));
    }

    @Test
    public void withoutANetworkNoRequestIsMadeAndWifiIsTold() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitorImpl monitor = NetworkMonitorImpl.getInstance();
        // Before init has read any network state, the monitor reports a non-wifi network as
        // available.
        assertTrue(monitor.isNonWifiAvailable());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // With wifi connected, init switches the monitor to reporting no non-wifi network.
        monitor.init(context());
        assertFalse(monitor.isNonWifiAvailable());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        // Both wifi and mobile are disconnected, then init rereads them. postErrCodeJson must
        // answer "has no Connectivity" without a request, so the count stays at its earlier value.
        monitor.init(context());
        int before = server().requestCount("check_login");
        assertEquals("{\"nErrCode\":\"-1\",\"errmsg\":\"has no Connectivity\"}", agent.postErrCodeJson(loginUrl("1", "2")));
        assertEquals(before, server().requestCount("check_login"));
    }
}
