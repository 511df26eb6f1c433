/*
 * Robolectric tests for the legal pages and the float menu, run against the local backend that
 * TestSupport starts. Before the class, the backend's protocol-config.json is replaced with one
 * "CQ" entry carrying known page URLs and a contact email; after the class it is restored. Each
 * test first waits until that email is loaded. The tests then drive the consent dialog's links,
 * showExtDialog commands and the float button. They check which PrivacyPolicyActivity is started,
 * which URL its WebView loads, or which dialog text shows, both online and offline.
 */
package com.dalnezo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cocos.game.AppActivity;
import com.dalnezo.activity.YMBridgeActivity;
import com.dalnezo.common.utils.page.activity.PrivacyPolicyActivity;
import com.dalnezo.common.utils.popwin.MenuViewPopupWindow;
import com.dalnezo.common.utils.popwin.MoveView;
import com.dalnezo.common.utils.protocol.CommonDialog;
import com.dalnezo.common.utils.protocol.ProtocolActivity;
import com.dalnezo.sdk.channel.huawei.unionads.R;
import com.dalnezo.sdk.mgr.ProtocolConfigManager;
import com.meltaro.C7SDK;
import com.meltaro.TestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Job 3 (legal pages: online, offline, the contact dialog; from the consent dialog's links,
 * showExtDialog and the float menu) and job 9 (the float menu), with issue 8's first-tap mend.
 * The backend serves its own protocol config here, so the online pages are told apart from the
 * bundled ones and the per-CP defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private static final String AGREEMENT_URL = "http://127.0.0.1/legal/cq-agreement.html";
    private static final String PRIVACY_URL = "http://127.0.0.1/legal/cq-privacy.html";
    private static final String EMAIL = "service-cq@mail.example";

    /**
     * Set once in serveOwnProtocolConfig and read again in restoreProtocolConfig. AfterClass runs
     * even when tests fail, so the old bytes are always written back.
     */
    private static File protocolConfig;
    private static byte[] servedBefore;

    @BeforeClass
    public static void serveOwnProtocolConfig() throws Exception {
        TestSupport.backend();
        protocolConfig = new File(TestSupport.adConfigFile().getParentFile(), "protocol-config.json");
        // The old contents are read before being overwritten, so the file can be restored exactly.
        servedBefore = Files.readAllBytes(protocolConfig.toPath());
        // Style 1, version "2" and a single protocol keyed "CQ". url1 carries the agreement URL,
        // url2 the privacy URL, and email the contact address the assertions expect.
        String json = "{\"style\":1,\"version\":\"2\",\"protocols\":[{\"key\":\"CQ\",\"url1\":\"" + AGREEMENT_URL
                + "\",\"url2\":\"" + PRIVACY_URL + "\",\"email\":\"" + EMAIL + "\"}]}";
        Files.write(protocolConfig.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void restoreProtocolConfig() throws Exception {
        Files.write(protocolConfig.toPath(), servedBefore);
    }

    /** The Application's start fetches the protocol config; wait until it has landed. */
    @Before
    public void awaitProtocolConfig() throws Exception {
        // Matching the exact served email, rather than any non-empty address, rules out a bundled
        // or default address passing for the served one.
        TestSupport.await(() -> EMAIL.equals(ProtocolConfigManager.getInstance().getServiceEmail()));
    }

    private static void goOffline(Context context) {
        // A null active NetworkInfo simulates having no network. The tests then see asset pages
        // and detail dialogs instead of served pages.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static AppActivity game() {
        // setup() takes the activity through create, start and resume and makes its window
        // visible, like a running game screen.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Builds the legal page that an activity started and checks its title and loaded page. */
    private static PrivacyPolicyActivity assertPage(Activity from, String link, String title, String url) {
        // getNextStartedActivity removes and returns the oldest intent not yet read. Each call
        // therefore checks the next page in order, and a later assertNull sees only intents
        // started after that.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", intent);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("link"));
        // The page is built from the recorded intent itself, so its "link" extra is what chooses
        // the title and the URL it loads.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // Robolectric records the last URL given to the WebView. Online this is the served URL;
        // offline it is an android_asset file URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        return page;
    }

    /** The text of the offline legal-text dialog that is showing, after its title. */
    private static String detailDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_detail_title)).getText().toString());
        String text = ((TextView) dialog.findViewById(R.id.dialog_detail_content)).getText().toString();
        // The text is read while the dialog is up; the confirm click must then hide it.
        dialog.findViewById(R.id.dialog_btn_detail_confirm).performClick();
        assertFalse(dialog.isShowing());
        return text;
    }

    /** The contact dialog that is showing: its text; its button closes it. */
    private static String contactDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(com.dalnezo.common.R.id.tvContact)).getText().toString();
        dialog.findViewById(com.dalnezo.common.R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        return text;
    }

    /** A first run's consent screen (the agreement a test before may have stored is taken back). */
    private static ProtocolActivity consentScreen() {
        // Withdrawing any stored consent makes ProtocolActivity show the consent dialog again,
        // whichever test ran before it.
        SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocol(false);
        return Robolectric.buildActivity(ProtocolActivity.class).setup().get();
    }

    private static ClickableSpan[] consentLinks(ProtocolActivity protocol) {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(protocol.getString(R.string.protocol_title),
                ((TextView) consent.findViewById(R.id.uniform_dialog_title)).getText().toString());
        TextView content = consent.findViewById(R.id.center_content);
        assertTrue(content.getText().toString().contains("《用户协议》"));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans are expected: index 0 opens the agreement and index 1 the privacy
        // policy, and the tests rely on this order.
        assertEquals(2, links.length);
        return links;
    }

    @Test
    public void consentLinksOpenTheServedAgreementAndPolicyPages() {
        ProtocolActivity protocol = consentScreen();
        ClickableSpan[] links = consentLinks(protocol);
        // The span is clicked directly with a null view, instead of dispatching a touch on the
        // text.
        links[0].onClick(null);
        assertPage(protocol, "UserAgreement.html", "用户协议", AGREEMENT_URL);
        links[1].onClick(null);
        PrivacyPolicyActivity page = assertPage(protocol, "PrivacyPolicy.html", "隐私政策", PRIVACY_URL);
        // The toolbar's back arrow closes the page.
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        find(toolbar, ImageButton.class).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineTheLinksOpenTheBundledPagesAndExtDialogShowsTheBundledTexts() throws Exception {
        ProtocolActivity protocol = consentScreen();
        // The network is switched off after the screen is built but before the clicks. Bundled
        // pages still open, so the online/offline choice is made at click time.
        goOffline(protocol);
        ClickableSpan[] links = consentLinks(protocol);
        links[0].onClick(null);
        assertPage(protocol, "UserAgreement.html", "用户协议", "file:///android_asset/UserAgreement_001.html");
        links[1].onClick(null);
        assertPage(protocol, "PrivacyPolicy.html", "隐私政策", "file:///android_asset/PrivacyPolicy_001.html");
        // Both bundled pages are there.
        protocol.getAssets().open("UserAgreement_001.html").close();
        protocol.getAssets().open("PrivacyPolicy_001.html").close();

        // From the game, offline: the legal texts come from the assets, in a dialog, not a page.
        AppActivity game = game();
        YMBridgeActivity.showExtDialog("s1");
        // Offline, "s1" starts no activity; the two earlier intents were already taken by
        // assertPage.
        assertNull(shadowOf(game).getNextStartedActivity());
        String agreement = detailDialog("用户协议");
        // The bundled agreement carries the default CP's studio name and contact; the YM test
        // below checks that these are swapped.
        assertTrue(agreement, agreement.contains("Alpha Example Studio Co., Ltd.") && agreement.contains("contact-alpha@mail.example"));
        YMBridgeActivity.showExtDialog("s2");
        assertTrue(detailDialog("隐私政策").contains("个人信息"));
        // The contact address does not depend on the network: the served one.
        YMBridgeActivity.showExtDialog("s3");
        assertEquals("客服邮箱：" + EMAIL, contactDialog());
    }

    @Test
    public void extDialogCommandsOpenThePagesAndTheContactDialog() {
        AppActivity game = game();
        YMBridgeActivity.showExtDialog("s1");
        assertPage(game, "UserAgreement.html", "用户协议", AGREEMENT_URL);
        YMBridgeActivity.showExtDialog("s2");
        assertPage(game, "PrivacyPolicy.html", "隐私政策", PRIVACY_URL);
        YMBridgeActivity.showExtDialog("s3");
        assertEquals("客服邮箱：" + EMAIL, contactDialog());

        // "s4", unknown commands and an empty one open nothing.
        Dialog last = ShadowDialog.getLatestDialog();
        // Matching is exact and case-sensitive: "S1" and the empty string do nothing, and "s4" is
        // not among the three handled commands.
        for (String command : new String[]{"s4", "S1", ""}) {
            C7SDK.showExtDialog(command);
        }
        assertNull(shadowOf(game).getNextStartedActivity());
        // Comparing against the dialog captured before the loop shows that no new dialog appeared.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCpWithoutAServedEntryGetsItsDefaultsAndItsOwnNamesInTheTexts() {
        AppActivity game = game();
        // "YM" has no entry in the served config, so its pages and email fall back to that CP's
        // own defaults.
        SettingSp.getInstance().setStringValue("game_cp_name", "YM");
        YMBridgeActivity.showExtDialog("s1");
        assertPage(game, "UserAgreement.html", "用户协议", "http://www.studio-two.example/legal/UserAgreement.html");
        YMBridgeActivity.showExtDialog("s3");
        assertEquals("客服邮箱：support02@mail.example", contactDialog());

        goOffline(game);
        YMBridgeActivity.showExtDialog("s1");
        String agreement = detailDialog("用户协议");
        assertTrue(agreement, agreement.contains("Bravo Example Studio Co., Ltd.") && agreement.contains("contact-bravo@mail.example"));
        // The negative check proves the default CP's names are replaced, not added alongside the
        // new ones.
        assertFalse(agreement, agreement.contains("Alpha") || agreement.contains("contact-alpha"));
        YMBridgeActivity.showExtDialog("s2");
        String policy = detailDialog("隐私政策");
        assertTrue(policy, policy.contains("Bravo Example Studio Co., Ltd.") && policy.contains("contact-bravo@mail.example"));
    }

    @Test
    public void theSingleButtonNoteClosesThroughItsConfirmClick() {
        CommonDialog dialog = new CommonDialog(game());
        // Only one button is left, and the dialog closes only because the confirm click given here
        // dismisses it.
        dialog.setRequestPermissionDialog().hideCancel().setConfirmClick(v -> dialog.dismiss());
        dialog.show();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theAgeIconShownForALaterActivityBelongsToIt() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        // Two seconds of main-looper time let any posted or delayed work from show run. The icon
        // is then hidden, and the first activity is destroyed before the second one asks for it.
        RightAgeUtil.show(first.get(), 12, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RightAgeUtil.hide();
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        AppActivity second = game();
        RightAgeUtil.show(second, 12, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(second.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window view is taken as the icon. It must be an ImageView created with the
        // second activity as its context, not the destroyed first one.
        View icon = windows.get(windows.size() - 1);
        assertTrue(icon instanceof ImageView);
        assertSame(second, icon.getContext());
        icon.performClick();
        // The dialog the icon opens is built on the second activity, so it cannot attach to the
        // destroyed screen.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * Depth-first search that returns the first view of the given type, including the root itself,
     * or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the view without passing through the window, and is recycled
        // afterwards because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the float button; returns the menu that opens. */
    private static ViewGroup tapMenu(MoveView button) {
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // DOWN and UP at the same point with no MOVE in between reads as a tap, not a drag.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        MenuViewPopupWindow menu = MenuViewPopupWindow.getInstance(button.getContext());
        assertTrue(menu.isShowing());
        return (ViewGroup) menu.getContentView();
    }

    private static MoveView floatButton(AppActivity game) {
        C7SDK.showFloatMenu(game);
        // The button is still absent after 7 seconds and present after 8, so it appears after a
        // delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(find(game.getWindow().getDecorView(), MoveView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MoveView button = find(game.getWindow().getDecorView(), MoveView.class);
        assertNotNull("no float button", button);
        return button;
    }

    @Test
    public void floatMenuFirstTapOpensTheAgreementAndItsOtherItemsWork() {
        AppActivity game = game();
        MoveView button = floatButton(game);

        ViewGroup menu = tapMenu(button);
        // Three rows, each with its label as the second child; the labels are agreement, privacy
        // policy and account deletion.
        assertEquals(3, menu.getChildCount());
        String[] labels = {"用户协议", "隐私政策", "注销账号"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Issue 8: the very first tap on the first menu opens the agreement.
        menu.getChildAt(0).performClick();
        // An item click closes the popup as well as opening its page.
        assertFalse(MenuViewPopupWindow.getInstance(game).isShowing());
        assertPage(game, "UserAgreement.html", "用户协议", AGREEMENT_URL);

        // Each later item needs a fresh tap, because the previous click closed the menu.
        tapMenu(button).getChildAt(1).performClick();
        assertPage(game, "PrivacyPolicy.html", "隐私政策", PRIVACY_URL);
        tapMenu(button).getChildAt(2).performClick();
        // The third item, labelled for account deletion, shows the contact dialog with the served
        // email.
        assertEquals("客服邮箱：" + EMAIL, contactDialog());
    }

    @Test
    public void draggingTheFloatButtonSnapsItToTheNearerEdgeWithoutTheMenu() {
        AppActivity game = game();
        MoveView button = floatButton(game);
        // The drag ends 40 px short of the parent's right edge, past the middle, so the button
        // should settle against the right edge.
        int parentWidth = ((View) button.getParent()).getWidth();
        assertTrue(parentWidth > 0);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, parentWidth - 40, 30);
        touch(button, MotionEvent.ACTION_UP, parentWidth - 40, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of animation time, x must equal the parent width minus the button
        // width, flush right. For example, a parent 480 wide and a button 60 wide give x = 420;
        // the 0.5 tolerance covers float rounding.
        assertEquals(parentWidth - button.getWidth(), button.getX(), 0.5f);
        // A drag opens neither a page nor the menu.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(MenuViewPopupWindow.getInstance(game).isShowing());
    }
}
