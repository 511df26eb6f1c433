/*
 * Drives payment as a game would, under Robolectric. C7SDK.pay saves the order in the local order
 * store and starts a purchase screen for a result. The test then hands that screen's result to
 * C7SDK.onPayResult, and paySendOk or queryMissOrder act on the stored paid order. Both callbacks
 * append text to one shared list, so each test checks the whole sequence with a single toString
 * comparison. IapClient.answerPaidForTest is a static switch that makes the store answer paid, and
 * it is cleared after every test. Each test uses its own cpOrderId values.
 */
package com.dalnezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cocos.game.AppActivity;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.mgr.OrderRecordManager;
import com.huawei.hms.iap.IapClient;
import com.meltaro.C7SDK;
import com.meltaro.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment as a game goes through it (job 10): C7SDK.pay, the purchase screen of the HMS IAP
 * stand-in, C7SDK.onPayResult, paySendOk and queryMissOrder, with the local order store.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** HuaweiPayApi's request code for the purchase screen. */
    private static final int PURCHASE = 6666;

    /**
     * Outcomes of both callbacks in call order, as text. A run reads, for example, as "[fail 60000
     * 取消购买 cancel-1]".
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Orders handed back by queryMissOrder, appended through the missed::add listener.
     */
    private final List<OrderInfo> missed = new ArrayList<>();
    /**
     * Set by startGame, which each test must call before pay or purchaseScreenCloses.
     */
    private AppActivity game;

    /**
     * Answers C7SDK.pay itself; a fail here means the request was refused before any purchase
     * screen started.
     */
    private final PayCallback payCallback = new PayCallback() {
        public void success() {
            results.add("pay success");
        }

        public void fail(int code, String msg) {
            results.add("pay fail " + code + " " + msg);
        }
    };

    /**
     * Answers C7SDK.onPayResult; a null order is written as the word null, as happens for an
     * unknown request code.
     */
    private final PayResultCallback resultCallback = new PayResultCallback() {
        public void success(OrderInfo order) {
            results.add("success " + order.getCpOrderId());
        }

        public void fail(int code, String msg, OrderInfo order) {
            results.add("fail " + code + " " + msg + " " + (order == null ? null : order.getCpOrderId()));
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void answerUnpaid() {
        // Static on IapClient; left true, it would make the next test's purchases come back paid.
        IapClient.answerPaidForTest = false;
    }

    /** The game starts, with ENABLE_PAY on in the settings when asked (handed on by the bridge). */
    private void startGame(boolean enablePay) {
        // The setting is written before initApplication so the SDK sees ENABLE_PAY on; with false
        // nothing is written and pay is expected to refuse.
        if (enablePay) {
            SettingSp.getInstance().setBooleanValue("ENABLE_PAY", true);
            C7SDK.initApplication(RuntimeEnvironment.getApplication());
        }
        // setup() takes the activity through create, start and resume, as a real game start would.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Every field is set so the stored copy can be compared field by field.
     */
    private static OrderInfo order(String cpOrderId) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId(cpOrderId);
        order.setProductId("gems_60");
        order.setProductName("60 Gems");
        order.setProductCount(2);
        order.setPrice(600);
        order.setCpExtra("server=1");
        return order;
    }

    /** C7SDK.pay; returns the screen the SDK started for a result, or null. */
    private ShadowActivity.IntentForResult pay(OrderInfo order) {
        C7SDK.pay(game, order, payCallback);
        // Runs the work pay posted to the main looper before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next intent started for a result, or null when pay started none.
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** The purchase screen closes; the game hands its result to C7SDK.onPayResult. */
    private void purchaseScreenCloses(int requestCode, Intent data) {
        // Always RESULT_OK; the outcome is decided by the store's answer, the request code and
        // whether data is null.
        C7SDK.onPayResult(game, requestCode, Activity.RESULT_OK, data, resultCallback);
    }

    private static OrderInfo stored(String cpOrderId) throws Exception {
        return OrderRecordManager.getInstance().queryOrder(cpOrderId);
    }

    @Test
    public void payWithPaymentOffFailsAndSavesNothing() throws Exception {
        startGame(false);
        // With payment off, pay answers 500 without starting a screen or storing the order.
        assertNull(pay(order("off-1")));
        assertEquals("[pay fail 500 未启用支付功能]", results.toString());
        assertNull(stored("off-1"));
    }

    @Test
    public void payOpensThePurchaseScreenSavesTheOrderAndACancelDropsIt() throws Exception {
        startGame(true);
        ShadowActivity.IntentForResult screen = pay(order("cancel-1"));

        assertNotNull("no purchase screen", screen);
        assertEquals(PURCHASE, screen.requestCode);
        OrderInfo saved = stored("cancel-1");
        assertEquals("gems_60", saved.getProductId());
        assertEquals("60 Gems", saved.getProductName());
        assertEquals(2, saved.getProductCount());
        assertEquals(600, saved.getPrice());
        assertEquals("server=1", saved.getCpExtra());
        // A new order starts unpaid and unrewarded (0 and 0); a paid result later sets pay status
        // to 1.
        assertEquals(0, saved.getPayStatus());
        assertEquals(0, saved.getRewardStatus());
        assertTrue(saved.getAddTime().length() > 0);

        // The store answers unpaid: the purchase comes back cancelled.
        purchaseScreenCloses(PURCHASE, new Intent());
        // Code 60000 is reported with the order, and the order is deleted from the store.
        assertEquals("[fail 60000 取消购买 cancel-1]", results.toString());
        assertNull(stored("cancel-1"));
    }

    @Test
    public void aPaidPurchaseIsMarkedPaidAndPaySendOkConsumesIt() throws Exception {
        startGame(true);
        IapClient.answerPaidForTest = true;
        OrderInfo order = order("paid-1");
        // Without a product id the product code is what is bought.
        order.setProductId(null);
        order.setProductCode("code_60");
        pay(order);
        purchaseScreenCloses(PURCHASE, new Intent());

        assertEquals("[success paid-1]", results.toString());
        OrderInfo saved = stored("paid-1");
        assertEquals(1, saved.getPayStatus());
        // The purchase is kept as JSON in extData: productId holds the product code that was
        // bought, developerPayload the cpOrderId.
        JSONObject purchase = new JSONObject(saved.getExtData());
        assertEquals("code_60", purchase.getString("productId"));
        assertEquals("paid-1", purchase.getString("developerPayload"));

        // The game has delivered: the purchase is consumed, then the local order is removed.
        C7SDK.paySendOk(game, "paid-1");
        // Consuming finishes on the main looper, so it is idled before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored("paid-1"));
    }

    @Test
    public void queryMissOrderHandsBackAPaidUndeliveredOrderAtMostOncePerMinute() throws Exception {
        startGame(true);
        IapClient.answerPaidForTest = true;
        pay(order("miss-1"));
        purchaseScreenCloses(PURCHASE, new Intent());
        PayQueryMissOrderListener listener = missed::add;

        C7SDK.queryMissOrder(game, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, missed.size());
        assertEquals("miss-1", missed.get(0).getCpOrderId());
        assertEquals(1, missed.get(0).getPayStatus());
        assertEquals(0, missed.get(0).getRewardStatus());

        // A second query within 60 s asks the store nothing, though the purchase is still owned.
        C7SDK.queryMissOrder(game, listener);
        // The first query's time starts a 60 s window; a query inside it leaves missed at one
        // entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, missed.size());

        // Once delivered, the order leaves the store, so later queries cannot hand it back.
        C7SDK.paySendOk(game, "miss-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored("miss-1"));
    }

    @Test
    public void failedPurchasesAndBadRequestsReportFail() throws Exception {
        startGame(true);
        OrderInfo noId = order("");
        // An empty cpOrderId is refused by pay with 500 before any screen or stored order.
        assertNull(pay(noId));
        assertEquals("[pay fail 500 Order No. cannot be empty]", results.toString());
        // Cleared so the next assertion holds only the purchase-result failures.
        results.clear();

        pay(order("fail-1"));
        // The purchase screen gave no result data: the payment failed, the order stays unpaid.
        purchaseScreenCloses(PURCHASE, null);
        // A request code other than 6666 fails with a null order, as the result cannot be tied to
        // a purchase.
        purchaseScreenCloses(1234, new Intent());
        assertEquals("[fail 500 data is null fail-1, fail 500 requestCode is null null]", results.toString());
        // A result with no data leaves the stored order at pay status 0.
        assertEquals(0, stored("fail-1").getPayStatus());
    }
}
