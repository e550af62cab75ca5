// Stand-in for the REST and ad feed server (stubs/): on 127.0.0.1:8200, a POST answers its own
// body, a GET with click= is counted, any other GET answers the ad feed.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpStandIn {
    public static final int PORT = 8200;
    private static HttpStandIn instance;
    public final AtomicInteger clicks = new AtomicInteger();
    public volatile String lastClick = "";
    public volatile String feed = "[]";

    private HttpStandIn() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one HTTP server of this test run, started on first use. */
    public static synchronized HttpStandIn get() {
        try {
            if (instance == null) {
                instance = new HttpStandIn();
            }
            return instance;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The ad feed's address on this server, for Utility.adURL. */
    public static String adURL() {
        return "http://127.0.0.1:" + PORT + "/ads.aspx?type=2&id=vidpok";
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            answer = exchange.getRequestBody().readAllBytes();
        } else if (query.contains("click=")) {
            lastClick = query;
            clicks.incrementAndGet();
            answer = "ok".getBytes(StandardCharsets.UTF_8);
        } else {
            answer = feed.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
