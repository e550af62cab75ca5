package com.ts.nw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Socket client of the game server, one JSON object a line: out {"cmd": cmd, "data": data}; in
 * {"data": ...} goes whole to dataRecieved(line), {"t": code, "msg": ...} to dataRecieved(code, msg).
 */
public class TiddaRestService {
    private static final String TAG = "TiddaRestService";
    String ip;
    public int port;
    public Socket sock = null;
    public IServerData listner = null;
    PrintWriter out = null;

    public TiddaRestService(String ip) {
        this.ip = ip;
    }

    /**
     * Connects off the calling thread, reports status(true), then reads lines until the
     * connection closes, and reports status(false) if a listner is still set.
     */
    public void connectServer() {
        new Thread(() -> {
            try {
                sock = new Socket(ip, port);
                out = new PrintWriter(new OutputStreamWriter(sock.getOutputStream(), StandardCharsets.UTF_8), true);
                BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
                if (listner != null) {
                    listner.status(true);
                }
                for (String line; (line = in.readLine()) != null; ) {
                    dispatch(line);
                }
            } catch (IOException ex) {
                Log.d(TAG, "connection: " + ex);
            }
            IServerData current = listner;
            if (current != null) {
                current.status(false);
            }
        }).start();
    }

    void dispatch(String line) {
        IServerData current = listner;
        if (current == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(line);
            if (json.has("t")) {
                current.dataRecieved(json.getInt("t"), json.getString("msg"));
            } else {
                current.dataRecieved(line);
            }
        } catch (JSONException ex) {
            Log.d(TAG, "not a message: " + line);
        }
    }

    public void disconnect() {
        try {
            if (sock != null) {
                sock.close();
            }
        } catch (IOException ex) {
            Log.d(TAG, "disconnect: " + ex);
        }
    }

    public void executeCommand(int cmd, String data) throws JSONException {
        out.println(new JSONObject().put("cmd", cmd).put("data", data));
    }
}
