// Stand-in for the chat server (stubs/): on 127.0.0.1:9002, keeps each client's id and disconnect
// lines and relays every other line to every client.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ChatServer extends LineServer {
    private static ChatServer instance;
    public final List<String> ids = new CopyOnWriteArrayList<>();

    private ChatServer() throws IOException {
        super(9002);
    }

    /** The one chat server of this test run, started on first use. */
    public static synchronized ChatServer get() {
        try {
            if (instance == null) {
                instance = new ChatServer();
            }
            return instance;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    void onLine(PrintWriter sender, String line) throws Exception {
        JSONObject message = new JSONObject(line);
        if (!"0".equals(message.optString("t"))) {
            sendAll(line);
        } else {
            ids.add(line);
        }
    }
}
