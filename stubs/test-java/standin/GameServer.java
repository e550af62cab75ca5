// Stand-in for the game server (stubs/): on a free port of 127.0.0.1, answers each
// {"cmd": c, "data": d} with {"data": d} to its sender and pushes {"t": c, "msg": d} to every client.
package standin;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONObject;

public class GameServer extends LineServer {
    public GameServer() throws IOException {
        super(0);
    }

    @Override
    void onLine(PrintWriter sender, String line) throws Exception {
        JSONObject command = new JSONObject(line);
        sender.println(new JSONObject().put("data", command.getString("data")));
        sendAll(new JSONObject().put("t", command.getInt("cmd")).put("msg", command.getString("data")).toString());
    }
}
