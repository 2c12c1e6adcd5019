package com.lanlaren.chieoboardreview;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free port with data the test gives, and points the app's HTTP
 * at it through the JVM's proxy setting.
 */
public class TestServer {

    public static StandInServer start(File folder, String questions) throws IOException {
        // The server reads these files from the folder at start; an empty string gives an empty
        // question file.
        Files.write(new File(folder, "questions.tsv").toPath(), questions.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "mnemonic.txt").toPath(), "Mnemonic text".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "about.txt").toPath(), "About text".getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port.
        StandInServer server = StandInServer.start(0, folder);
        // All app HTTP goes through this proxy, so the example hosts in the URLs never have to
        // resolve. These properties stay set for the JVM after stop.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds, as a fetch answers from another thread. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the network thread time; idle then runs the callbacks it posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
