// Stand-in servers (stubs/): the base of the chat and game servers on 127.0.0.1, one text line a
// message; each client has its own reading thread.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LineServer {
    final ServerSocket server;
    final List<PrintWriter> clients = new CopyOnWriteArrayList<>();

    LineServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket));
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException ex) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    void serve(Socket socket) {
        PrintWriter out = null;
        try (socket) {
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            clients.add(out);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                onLine(out, line);
            }
        } catch (Exception ex) {
            // the client went away
        } finally {
            clients.remove(out);
        }
    }

    void sendAll(String line) {
        for (PrintWriter client : clients) {
            client.println(line);
        }
    }

    abstract void onLine(PrintWriter sender, String line) throws Exception;
}
