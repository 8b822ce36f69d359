/*
 * Runs LendingServer.java as a child JVM on PORT, waits until its socket accepts connections, and
 * reads its console on a daemon thread to catch the latest image and SMS codes, which tests fetch
 * through imageCode() and smsCode(). start does nothing while a process is held, so to switch data
 * folders, for example to one made by tempFolder, call stop first. await pumps Robolectric's main
 * looper so that callbacks posted to it run.
 */
package com.renvino.haojievv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the lending-server stand-in (stubs/server) as the app's server and reads its console. */
public class TestServer {
    /**
     * Read once when the class loads, and shared by the child's argument list and the readiness
     * probe; a non-numeric test.port fails class initialisation.
     */
    static final int PORT = Integer.parseInt(System.getProperty("test.port", "18765"));
    private static Process process;
    private static String imageCode;
    private static String smsCode;

    /** Starts the stand-in with the data in folder (stubs/server by default), once. */
    public static synchronized void start(String folder) throws Exception {
        if (process != null) {
            return;
        }
        // Merging stderr into stdout lets the single reader thread drain everything, so the child
        // cannot stall on a full pipe.
        process = new ProcessBuilder("java", "stubs/server/LendingServer.java", "" + PORT, folder)
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // The reader gets this local copy, so it keeps reading the process it started even after
        // stop sets the field to null.
        Process p = process;
        Thread reader = new Thread(() -> read(p));
        reader.setDaemon(true);
        reader.start();
        // Polls every 100 ms; a successful connect means the server has bound the port. After 30 s
        // the last connect error is rethrown and the process is left running.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(100);
            }
        }
    }

    public static void start() throws Exception {
        start("stubs/server");
    }

    public static synchronized void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    private static void read(Process p) {
        Pattern image = Pattern.compile("image code: (\\d+)");
        Pattern sms = Pattern.compile("sms code for \\d+: (\\d+)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Matcher m = image.matcher(line);
                // Only the latest match is kept; for example, "sms code for 13800000000: 654321"
                // makes smsCode "654321".
                if (m.find()) imageCode = m.group(1);
                m = sms.matcher(line);
                if (m.find()) smsCode = m.group(1);
            }
        } catch (Exception ignored) {
        }
    }

    public static String imageCode() {
        return imageCode;
    }

    public static String smsCode() {
        return smsCode;
    }

    /** Runs the main looper until done holds (answers from OkHttp arrive on it), for at most 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs the tasks already queued, and the sleep gives OkHttp's threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static File tempFolder(String messages) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("stand-in").toFile();
        for (File f : new File("stubs/server").listFiles()) {
            if (f.getName().endsWith(".txt")) {
                java.nio.file.Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
        }
        // This must follow the copy loop: Files.copy without REPLACE_EXISTING would throw on an
        // existing messages.txt, while Files.write truncates the copied file.
        java.nio.file.Files.write(new File(dir, "messages.txt").toPath(), messages.getBytes(StandardCharsets.UTF_8));
        return dir;
    }
}
