/*
 * Sends one JSON body by HTTP POST and keeps the reply text. A caller sets jsonData (and port, if
 * it is not 80), calls executePostRequest with a path, then reads outJson. readText is
 * package-visible and also reads the ad feed for Crosspromotion.
 */
package com.ts.social;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP client of the game's REST server: posts jsonData to http://host:port/path and keeps the
 * answer's body in outJson.
 */
public class TiddaRestService {
    String host;
    public int port = 80;
    public String jsonData = "";
    public String outJson = "";

    public TiddaRestService(String host) {
        this.host = host;
    }

    /**
     * An HTTP error status makes getInputStream throw IOException, which leaves outJson unchanged.
     * The finally block releases the connection in every case.
     */
    public void executePostRequest(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http", host, port, path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonData.getBytes(StandardCharsets.UTF_8));
            }
            outJson = readText(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    static String readText(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        // Closing the reader also closes the stream passed in, so callers don't close it
        // themselves.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            // read returns -1 at the end of the stream and never returns 0 for a non-empty buffer,
            // so the test "> 0" stops only at the end.
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }
}
