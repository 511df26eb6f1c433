package com.dalnezo.sdk.mgr;

import android.app.Application;
import com.cocos.game.AppActivity;
import com.dalnezo.common.utils.SharedInfoService;
import com.meltaro.C7SDK;
import com.meltaro.TestSupport;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    static void list(File f, String ind) {
        System.out.println("PROBE " + ind + f.getName() + (f.isFile() ? " " + f.length() : ""));
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) list(c, ind + "  ");
    }

    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        C7SDK.initApplication(app);
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        list(app.getDataDir(), "");
        C7SDK.reportEvent(game, "evt_a");
        C7SDK.reportEvent(game, "evt_b", "label_b");
        C7SDK.reportEvent(game, "evt_c", "key_c", 7);
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        list(app.getDataDir(), "");
        for (String n : new File(app.getDataDir(), "shared_prefs").list() == null ? new String[0] : new File(app.getDataDir(), "shared_prefs").list()) System.out.println("PROBE sp " + n);
        SharedInfoService.getInstance(app).setIsAgreeProtocl(false);
    }
}
