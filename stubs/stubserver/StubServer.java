// Stands in for the app's backend server (the API util/http/HttpService lists) on loopback: JDK HttpServer, in-memory Store, handlers per domain.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StubServer {

    private static final String API = "/api/v2/";

    private final HttpServer server;
    private final Store store;
    private final Router router = new Router();

    private StubServer(HttpServer server) {
        this.server = server;
        this.store = new Store(baseUrl());
        AccountApi.register(router, store);
        ContentApi.register(router, store);
        MembershipApi.register(router, store);
        MessageApi.register(router, store);
        HouseApi.register(router, store);
        ShopApi.register(router, store);
        PropertyApi.register(router, store);
        OrderApi.register(router, store);
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port.
     */
    public static StubServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubServer stub = new StubServer(server);
            server.createContext("/", stub::handle);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the app's "api.host" system property; the app appends "api/v2/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stand-in server running at " + s.baseUrl() + " (api.host=" + s.baseUrl() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Response res;
        try {
            res = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.json(500, new JSONObject().fluentPut("code", 500).fluentPut("message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Response route(HttpExchange ex) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(API)) {
            // The property's activity sign-up and satisfaction survey pages sit beside the API.
            String html = store.pages.get(path.substring(1));
            return html == null ? Response.notFound()
                    : Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = path.substring(API.length());
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, req);
        } else if (type.startsWith("application/json") && body.length > 0) {
            req.json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !auth.trim().isEmpty()) {
            String[] words = auth.trim().split(" ");
            req.token = words[words.length - 1];
        }
        // One lock for all handlers and the test hooks, so the state moves one request at a time.
        synchronized (store) {
            req.user = store.userByToken(req.token);
            return router.dispatch(req);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, java.util.Map<String, java.util.List<String>> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            Request.add(into, name, value);
        }
    }

    /**
     * Splits a multipart/form-data body; parts with a filename go to req.files, the others to req.form.
     */
    private static void parseMultipart(String contentType, byte[] body, Request req) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = new String(chunk.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Request.Part part = new Request.Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = headerValue(line, "name");
                    part.filename = headerValue(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (part.name == null) {
                continue;
            }
            if (part.filename != null) {
                part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                req.files.put(part.name, part);
            } else {
                Request.add(req.form, part.name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }
}
