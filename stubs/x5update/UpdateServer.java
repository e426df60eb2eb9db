/*
 * Stand-in for the X5 core's update server, which can't be had here: a small HTTP server on
 * loopback that answers TbsVersionController's version check and serves one core package file.
 * Start: java -cp <android-all jar, for org.json> stubs/x5update/UpdateServer.java
 *        <core file> <core version> [USEX5, default 1] [port, default 8690]
 * See README.
 */
package x5update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateServer {
    private final HttpServer server;
    private final byte[] corePackage;
    private final String coreName;
    private final int coreVersion;
    private final int useX5;
    private volatile JSONObject lastRequest;

    public UpdateServer(File coreFile, int coreVersion, int useX5, int port) throws IOException {
        this.corePackage = Files.readAllBytes(coreFile.toPath());
        this.coreName = coreFile.getName();
        this.coreVersion = coreVersion;
        this.useX5 = useX5;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(new File(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? Integer.parseInt(args[2]) : 1,
                args.length > 3 ? Integer.parseInt(args[3]) : 8690);
        System.out.println("X5 update server stand-in at " + server.url());
    }

    /**
     * Where the version check posts.
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The last check's request body.
     */
    public JSONObject lastRequest() {
        return lastRequest;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/" + coreName)) {
            body = corePackage;
        } else {
            body = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String request) {
        JSONObject response = new JSONObject();
        try {
            JSONObject check = new JSONObject(request);
            lastRequest = check;
            response.put("RET", 0);
            // 1 when the server's core is newer than the one the device has
            response.put("RESPONSECODE", coreVersion > check.optInt("TBSV", 0) ? 1 : 0);
            response.put("TBSAPKSERVERVERSION", coreVersion);
            response.put("DOWNLOADURL", url() + coreName);
            response.put("TBSAPKFILESIZE", corePackage.length);
            response.put("PKGMD5", md5(corePackage));
            response.put("USEX5", useX5);
            response.put("FLOWCTR", 0);
        } catch (JSONException e) {
            return "{\"RET\":-1}";
        }
        return response.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
