/*
 * Tests C7SDK calls that reach the test backend from TestSupport over HTTP and calls that reach
 * UMeng: gift code exchange, event reports, ad event logging and the served ad config. The backend
 * address comes from the sdk.backend.url system property. Tests that point it at a closed port or
 * a local HttpServer restore it in finally. Answers arrive asynchronously, so tests poll with
 * TestSupport.await or drain pending HTTP work before asserting. Events sent to UMeng are seen
 * through UMeng's own log lines under the MobclickAgent tag, with its log turned on by startGame
 * and off again after each test.
 */
package com.dalnezo.sdk.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cocos.game.AppActivity;
import com.dalnezo.common.utils.MD5Util;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.SharedInfoService;
import com.dalnezo.player.PlayerManager;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.api.BaseBizResponseListener;
import com.dalnezo.sdk.api.ServerInfoResponse;
import com.meltaro.C7SDK;
import com.meltaro.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs that go to the SDK's backend and to UMeng, as a game calls them through C7SDK: gift
 * codes (job 11), events (job 12) and the ad config the server serves (issue 7).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each exchange answer as one line of text. The helper returns the first line added after its
     * call.
     */
    private final List<String> gifts = new ArrayList<>();

    private final GiftExchangeListener giftListener = new GiftExchangeListener() {
        public void onSuccess(int type, String code, String name) {
            gifts.add("success " + type + " " + code + " " + name);
        }

        public void onFailed(int code, String message) {
            gifts.add("failed " + code + " " + message);
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void reset() {
        // Clears consent and UMeng logging that startGame may have turned on, so the next test
        // starts without them.
        SharedInfoService.getInstance(app).setIsAgreeProtocol(false);
        UMConfigure.setLogEnabled(false);
    }

    /** C7SDK.giftExchange and its answer (the server's answer arrives on the main looper). */
    private String exchange(String code) throws InterruptedException {
        // The size before the call marks where this call's answer will land in gifts.
        int before = gifts.size();
        C7SDK.giftExchange(app, code, giftListener);
        TestSupport.await(() -> gifts.size() > before);
        return gifts.get(before);
    }

    @Test
    public void aValidGiftCodeIsExchangedOnceThenRefused() throws Exception {
        // The server accepts a code once; the second exchange of the same code fails with 1003.
        assertEquals("success 1 WELCOME2024 Starter Pack", exchange("WELCOME2024"));
        assertEquals("failed 1003 code already used", exchange("WELCOME2024"));
    }

    @Test
    public void unknownEmptyAndUnsentCodesAreRefused() throws Exception {
        assertEquals("failed 1001 unknown code", exchange("NOSUCHCODE"));
        // An empty code is refused with 1003 and a local message.
        assertEquals("failed 1003 请填写兑换码！", exchange(""));

        String backend = System.getProperty("sdk.backend.url");
        int closedPort;
        // Port 0 makes the system pick a free port. Once the try-with-resources closes the socket,
        // nothing listens there, so the exchange cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("sdk.backend.url", "http://127.0.0.1:" + closedPort);
        try {
            // A connection failure is reported as 1003 with a general failure message.
            assertEquals("failed 1003 兑换失败", exchange("VIP7DAYS"));
        } finally {
            System.setProperty("sdk.backend.url", backend);
        }
    }

    @Test
    public void aReplyThatIsNotASuccessFailsTheGiftQueryAndTheServerTimeQuery() throws Exception {
        // Port 0 again lets the system choose. Every path on this server gets the same reply.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] reply = "{\"code\":503,\"message\":\"busy\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200, but the body's code is 503, and both queries treat that body
            // as a failure.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        busy.start();
        String backend = System.getProperty("sdk.backend.url");
        System.setProperty("sdk.backend.url", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            assertEquals("failed 1003 兑换失败", exchange("VIP7DAYS"));
            List<String> answers = new ArrayList<>();
            PlayerManager.getInstance().getServerInfo(app, new BaseBizResponseListener<ServerInfoResponse>() {
                public void onSuccess(ServerInfoResponse data) {
                    answers.add("success");
                }

                public void onFailure(int errorCode, String errorDesc) {
                    answers.add("failed " + errorCode + " " + errorDesc);
                }
            });
            TestSupport.await(() -> !answers.isEmpty());
            // The server time query reports 500 with the body's message, not the body's 503.
            assertEquals("[failed 500 busy]", answers.toString());
        } finally {
            System.setProperty("sdk.backend.url", backend);
            // stop(0) shuts the server down without waiting for open exchanges.
            busy.stop(0);
        }
    }

    @Test
    public void aCodeThisDeviceHasExchangedIsRefusedWithoutAskingTheServer() throws Exception {
        // The key the SDK keeps after a successful exchange: MD5(gift name) + "_" + gift code.
        String exchanged = MD5Util.getMD5String("100 Gold") + "_GOLD100";
        // With this mark set, the exchange fails with 1003 and the server is not asked.
        SettingSp.getInstance().setBooleanValue(exchanged, true);
        assertEquals("failed 1003 已经兑换过了！", exchange("GOLD100"));

        // The server was not asked to exchange it: without the local mark it is still valid.
        SettingSp.getInstance().setBooleanValue(exchanged, false);
        // Once the mark is cleared the same code succeeds, with type 2, and the SDK sets the mark
        // again.
        assertEquals("success 2 GOLD100 100 Gold", exchange("GOLD100"));
        assertTrue(SettingSp.getInstance().getBooleanValue(exchanged));
    }

    /** UMeng names an event id it receives that is over its 128-character limit in its log. */
    private static String umengIdReceived(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.contains(prefix)) {
                // Cuts the 129 characters starting at the prefix, which is the whole id when
                // longId built it.
                return item.msg.substring(item.msg.indexOf(prefix), item.msg.indexOf(prefix) + 129);
            }
        }
        return null;
    }

    private static String longId(String prefix) {
        // Pads with x up to 129 characters; for example, "one_" (4) gets 125 x.
        return prefix + "x".repeat(129 - prefix.length());
    }

    /** The game agrees to the protocol and starts; UMeng's own log is turned on to see what it gets. */
    private AppActivity startGame(boolean agreed) {
        SharedInfoService.getInstance(app).setIsAgreeProtocol(agreed);
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Logging is switched on only after the activity's setup; reset switches it off again.
        UMConfigure.setLogEnabled(true);
        return game;
    }

    @Test
    public void theThreeReportEventFormsReachUMeng() {
        AppActivity game = startGame(true);
        C7SDK.reportEvent(game, longId("one_"));
        C7SDK.reportEvent(game, longId("label_"), "level 3");
        C7SDK.reportEvent(game, longId("value_"), "coins", 7);

        // All three forms (id only, id with label, id with key and value) reach UMeng with the
        // full id.
        assertEquals(longId("one_"), umengIdReceived("one_"));
        assertEquals(longId("label_"), umengIdReceived("label_"));
        assertEquals(longId("value_"), umengIdReceived("value_"));
    }

    @Test
    public void eventsReachUMengOnlyWithConsentAndAValueEventOnlyWithAKey() {
        AppActivity game = startGame(false);
        C7SDK.reportEvent(game, longId("one_"));
        C7SDK.reportEvent(game, longId("label_"), "level 3");
        C7SDK.reportEvent(game, longId("value_"), "coins", 7);

        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        // With consent given, a value event with an empty key is still not sent.
        C7SDK.reportEvent(game, longId("nokey_"), "", 7);

        // No MobclickAgent log line at all: none of the four events reached UMeng.
        assertEquals(0, ShadowLog.getLogsForTag("MobclickAgent").size());
    }

    @Test
    public void adEventsReportedByTheBridgeReachTheEventLogServerUnlessTheConfigTurnsThemOff() throws Exception {
        AppActivity game = startGame(false);
        String served = new String(Files.readAllBytes(TestSupport.adConfigFile().toPath()), StandardCharsets.UTF_8);
        try {
            // The refetched config turns the event log off; draining makes sure it has arrived
            // before the show.
            TestSupport.serveAdConfig(new JSONObject(served).put("enableEventLog", false).toString());
            AdManager.getInstance().init(app, "");
            TestSupport.drainHttp();
            // Events up to here are ignored, so only a show reported under this config is searched
            // for.
            int off = TestSupport.backend().events().size();
            AppActivity.showRewardVideoAd();
            TestSupport.drainHttp();
            assertNull(videoShowEvent(off));
        } finally {
            TestSupport.serveAdConfig(served);
            AdManager.getInstance().init(app, "");
            TestSupport.drainHttp();
        }

        // Taken after the config is restored, so only the show that follows is considered.
        int before = TestSupport.backend().events().size();
        // The reward video (loaded when the game started) opens: the bridge reports its show.
        AppActivity.showRewardVideoAd();
        TestSupport.await(() -> videoShowEvent(before) != null);

        JSONObject context = videoShowEvent(before).getJSONObject("context");
        // The show event's context carries the reward video's unit id and the app's package name.
        assertEquals("g7y9c2vz4l", context.getString("adUnitId"));
        assertEquals(app.getPackageName(), context.getString("pkgName"));
    }

    /** The first xad video show event the server got after the first `from` events, or null. */
    private static JSONObject videoShowEvent(int from) {
        try {
            List<String> events = TestSupport.backend().events();
            // subList skips the first from events, so an earlier show cannot match.
            for (String body : events.subList(from, events.size())) {
                JSONObject event = new JSONObject(body);
                JSONObject context = event.optJSONObject("context");
                // A match needs what "xad" and a context with adUnitType "video" and adUnitAction
                // "show"; optString gives "" for absent keys, so a partial event does not match.
                if ("xad".equals(event.optString("what")) && context != null
                        && "video".equals(context.optString("adUnitType")) && "show".equals(context.optString("adUnitAction"))) {
                    return event;
                }
            }
            return null;
        } catch (Exception e) {
            // JSON parse failures are rethrown as AssertionError, which fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theAdConfigTheServerServesIsWhatAdManagerReturns() throws Exception {
        AdManager ads = AdManager.getInstance();
        String served = new String(Files.readAllBytes(TestSupport.adConfigFile().toPath()), StandardCharsets.UTF_8);
        // The start's own fetch is answered first.
        TestSupport.drainHttp();
        assertEquals(1, ads.getBannerStrategy());
        assertEquals(1, ads.getInsertStrategy());
        try {
            // The replacement is by exact text, including the space after each colon. If the file
            // is laid out otherwise nothing changes, and both strategies stay 1.
            String changed = served.replace("\"bannerStrategy\": 1", "\"bannerStrategy\": 2")
                    .replace("\"insertStrategy\": 1", "\"insertStrategy\": 3");
            TestSupport.serveAdConfig(changed);
            // initApplication fetches the ad config again, so AdManager picks up the changed
            // strategies.
            C7SDK.initApplication(app);
            TestSupport.await(() -> ads.getBannerStrategy() == 2 && ads.getInsertStrategy() == 3);
        } finally {
            // Restores the served config and waits for both values to return to 1, so later tests
            // see the original strategies.
            TestSupport.serveAdConfig(served);
            C7SDK.initApplication(app);
            TestSupport.await(() -> ads.getBannerStrategy() == 1 && ads.getInsertStrategy() == 1);
        }
    }
}
