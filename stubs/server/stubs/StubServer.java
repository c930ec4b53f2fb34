package stubs;

import android.os.Looper;

import com.app.wifi.rootcheck.ads.AdConfig;
import com.app.wifi.rootcheck.data.crypto.RequestCipher;
import com.app.wifi.rootcheck.data.crypto.ResponseCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the servers the app talks to: the ad config server, the recommendation server, the
 * click-event URLs and the feedback server. It serves the config and recommendation files of the
 * folder it is given, decrypts each feedback with the app's ciphers (same process, same keys) and
 * answers it, has nothing else (404), and records every request in {@link #received} and in
 * target/stub-server.log.
 */
public class StubServer {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static final int[] PORTS = {80, 9868};
    private static byte[] config;
    private static byte[] recommendations;
    private static int feedbacks;

    /**
     * Starts once per process, on the ports that the hosts file's names use, and points
     * AdConfig.configUrl at it.
     */
    public static synchronized void start(String dataDir) throws IOException {
        AdConfig.configUrl = "http://127.0.0.1:" + PORTS[0] + "/config";
        if (config != null) {
            return;
        }
        config = Files.readAllBytes(Paths.get(dataDir, "config.json"));
        recommendations = Files.readAllBytes(Paths.get(dataDir, "app_recomment.json"));
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String record = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        byte[] answer = new byte[0];
        int status = 200;
        if (path.equals("/config")) {
            answer = config;
        } else if (path.equals("/app_recomment")) {
            answer = recommendations;
        } else if (path.equals("/feedback") && exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                record += " " + ResponseCipher.getInstance().decrypt(body);
                synchronized (StubServer.class) {
                    answer = RequestCipher.getInstance().encrypt("{\"received\":" + ++feedbacks + "}")
                            .getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                record += " undecryptable: " + e;
                status = 400;
            }
        } else {
            status = 404;
        }
        received.add(record);
        Files.write(Paths.get("target", "stub-server.log"), (record + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * Lets the main looper run, its clock moving on, until the condition holds, for at most ten seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
