// Stand-in for the app's backend server, which can't be had: a small working replacement used by
// the tests and the start command. This file is the HTTP side: start/stop, request parsing,
// routing, the JSON envelope and the pictures it serves.
package com.dorrilor.yummy.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in: a JDK HTTP server on 127.0.0.1 that answers the app's API paths
 * ({@code {"code":0,"msg":"","data":{...}}} or {@code {"code":n,"msg":"..."}}) from the
 * in-memory {@link State}, and serves pictures under {@code images/}.
 */
public class BackendServer {

    /** One request as the handlers see it: form fields (or multipart text parts) and files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Part> files;

        Req(String path, Map<String, String> params, Map<String, Part> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            return params.get(key);
        }
    }

    /** An uploaded file part. */
    public static class Part {
        public String fileName;
        public byte[] bytes;
    }

    /** A request the server received, kept for tests: its path and its parameters. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final State state;
    private final Api api;
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    private BackendServer(int port) throws IOException {
        state = State.load(System.currentTimeMillis());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(state, this);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), seeded from seed.json. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for ServerAddressProxy.DEV_HOST. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The in-memory state; lock it ({@code synchronized}) when changing it while the app runs. */
    public State state() {
        return state;
    }

    /** The last SMS code issued for the mobile and not used yet, or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    public State.User user(String mobile) {
        synchronized (state) {
            return state.userByMobile(mobile);
        }
    }

    public State.Product product(String productId) {
        synchronized (state) {
            return state.products.get(productId);
        }
    }

    /** Every API request received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("images/")) {
                servePicture(ex, path);
                return;
            }
            Api.Route route = api.route(path);
            if (route == null) {
                send(ex, 404, error(404, "接口不存在"));
                return;
            }
            Req req = parse(ex, path);
            calls.add(new Call(path, req.params));
            JsonObject body;
            synchronized (state) {
                try {
                    JsonObject data = route.handle(req);
                    body = new JsonObject();
                    body.addProperty("code", 0);
                    body.addProperty("msg", "");
                    body.add("data", data == null ? new JsonObject() : data);
                } catch (Api.ApiException e) {
                    body = error(e.code, e.getMessage());
                }
            }
            send(ex, 200, body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 200, error(500, "服务器内部错误"));
            } catch (IOException ignored) {
                ex.close();
            }
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Uploaded files are served as stored; any other "images/NAME.png" is a plain picture in a
     * colour taken from its name, so every seeded picture URL loads.
     */
    private void servePicture(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String type = "image/png";
        synchronized (state) {
            bytes = state.uploads.get(path);
        }
        if (bytes != null) {
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (path.endsWith(".png")) {
            synchronized (pictures) {
                bytes = pictures.get(path);
                if (bytes == null) {
                    bytes = picture(path);
                    pictures.put(path, bytes);
                }
            }
        } else {
            send(ex, 404, error(404, "图片不存在"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] picture(String name) throws IOException {
        int width = 400;
        int height = name.contains("banner") ? 200 : name.contains("tag") || name.contains("coupon") ? 80 : 300;
        float hue = (name.hashCode() & 0xffff) / 65535f;
        int rgb = Color.HSBtoRGB(hue, 0.35f, 0.95f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Reads the body: form-encoded or multipart/form-data. */
    private static Req parse(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = contentType == null ? "" : contentType.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(contentType), params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(path, params, files);
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    /** Splits the body at "--boundary"; each part has headers, a blank line, then its content. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headerEnd = indexOf(body, crlf2, start);
            int contentStart = headerEnd + 4;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                contentStart = headerEnd + 2;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null;
                String fileName = null;
                for (String line : headers.split("\r?\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    }
                }
                byte[] content = new byte[Math.max(0, end - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                if (name != null) {
                    if (fileName != null) {
                        Part part = new Part();
                        part.fileName = fileName;
                        part.bytes = content;
                        files.put(name, part);
                    } else {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
