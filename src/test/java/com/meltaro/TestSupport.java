package com.meltaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnezo.common.utils.HttpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import local.backend.BackendServer;

/**
 * Starts the local backend stand-in once per test JVM (on a free port, with a copy of its data
 * files that a test may rewrite) and points HttpUtils at it; runs the main looper until a
 * condition holds, or until every HTTP request sent has its answer delivered.
 */
public final class TestSupport {

    private static BackendServer server;
    /**
     * Shared across all test classes in the JVM; backend() is synchronized so the server starts
     * once.
     */
    private static Path data;

    private TestSupport() {
    }

    public static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            // A temp copy lets tests rewrite the files without touching the ones under stubs.
            data = Files.createTempDirectory("backend");
            for (String name : new String[]{"ad-config.json", "gift-codes.txt", "protocol-config.json", "legal.txt"}) {
                Files.copy(new File("stubs/local/backend", name).toPath(), data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
            // Port 0 lets the system pick a free port; port() gives the one chosen.
            server = BackendServer.start(0, data.resolve("ad-config.json").toFile(), data.resolve("gift-codes.txt").toFile());
            System.setProperty("sdk.backend.url", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** The ad config file that the backend serves; a test may rewrite it. */
    public static File adConfigFile() {
        // Null data until backend() has run, so calling this first throws.
        return data.resolve("ad-config.json").toFile();
    }

    /**
     * Serves this ad config from now on. Every answer already asked for (the start's own fetch
     * too) is applied first, so none lands after an answer with this config.
     */
    public static void serveAdConfig(String config) throws Exception {
        drainHttp();
        Files.write(adConfigFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (tasks due now) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only tasks due now and does not move the clock; the sleep below lets
            // background threads post their work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a pass that meets it on the last
            // round still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for every request sent so far to end and delivers its answer. */
    public static void drainHttp() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field field = HttpUtils.class.getDeclaredField("executor");
        field.setAccessible(true);
        ExecutorService executor = (ExecutorService) field.get(null);
        // Shutdown lets already queued requests finish; awaitTermination then blocks until they
        // have, failing after 20 s.
        HttpUtils.shutdown();
        if (executor != null) {
            assertTrue(executor.awaitTermination(20, TimeUnit.SECONDS));
        }
        // Delivers the answers that the finished requests posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
