/*
 * Stand-in for two outside web services the app calls: the song-play report server (a JSON POST,
 * kept and answered 200) and Google's people API (GET people/me?access_token=..., answered with the
 * profile of the Google stand-in's account for the token the Play services stand-in hands out, 401
 * for any other token). A small HTTP server on loopback.
 */
package webservices;

import com.google.android.gms.common.AccountPicker;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebServices {

    /** The token GoogleAuthUtil's stand-in gives the account, also its profile's Google+ id. */
    static final String TOKEN = "standin." + AccountPicker.ACCOUNT_NAME;
    static final String PROFILE = "{\"id\":\"" + TOKEN + "\",\"displayName\":\"Sam Player\","
            + "\"name\":{\"givenName\":\"Sam\",\"familyName\":\"Player\"},"
            + "\"emails\":[{\"value\":\"" + AccountPicker.ACCOUNT_NAME + "\",\"type\":\"account\"}],"
            + "\"image\":{\"url\":\"%savatar.jpg?sz=50\"},\"birthday\":\"1990-05-17\"}";
    static final String REFUSED = "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}";

    private final HttpServer http;
    private final List<Map<String, Object>> reports = new ArrayList<>();

    private WebServices(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/report", this::report);
        http.createContext("/plus/v1/people/me", this::people);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static WebServices start(int port) throws IOException {
        return new WebServices(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The reports received so far, as their JSON objects. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void reset() {
        reports.clear();
    }

    private void report(HttpExchange ex) throws IOException {
        Map<String, Object> r = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        synchronized (this) {
            reports.add(r);
        }
        // the report holds the user's session token: it is kept, never printed
        System.out.println("Report server stand-in: song " + r.get("songId") + ", score " + r.get("score") + ", user " + r.get("userId"));
        answer(ex, 200, "{\"result\":\"ok\"}");
    }

    private void people(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        boolean known = query != null && query.contains("access_token=")
                && TOKEN.equals(URLDecoder.decode(query.replaceFirst(".*access_token=([^&]*).*", "$1"), "UTF-8"));
        answer(ex, known ? 200 : 401, known ? String.format(PROFILE, url()) : REFUSED);
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
