/*
 * Stand-in for the X5 web core SDK's HTTP utility g (not served by any registry). See README.
 */
package com.tencent.smtt.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class g {

    public interface a_2 {
        /**
         * Told the response code once the server answers.
         */
        void a(int code);
    }

    /**
     * POSTs body to url and returns the response body. The stand-in sends body as it is, whatever
     * the last argument says.
     */
    public static String a(String url, byte[] body, a_2 listener, boolean flag) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (listener != null) listener.a(code);
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in == null) return null;
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                in.transferTo(response);
                return response.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
