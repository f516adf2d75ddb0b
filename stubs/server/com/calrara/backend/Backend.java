package com.calrara.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the property portal's backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 with in-memory tables. Each path is an EndPoints method name; each handler reads the
 * form or multipart fields that the app's factories send, works on what earlier calls stored and
 * answers with the JSON envelope the factories read (status, message, data, data1 ...).
 * The areas register their handlers in {@link #registerAll()}.
 */
public final class Backend {

    public interface Handler {
        Reply handle(Request request);
    }

    /** One uploaded part: its file name and bytes. A missing local file is sent as its path text. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        /** False where the app sent the path text in place of a file it did not find. */
        public boolean isFile() {
            return !new String(bytes, StandardCharsets.UTF_8).equals(fileName);
        }

        public String baseName() {
            return Paths.get(fileName).getFileName().toString();
        }
    }

    public static final class Request {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        /** A field's value, "" when it was not sent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public int integer(String name) {
            String value = get(name).trim();
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        public List<Upload> uploads(String name) {
            List<Upload> list = files.get(name);
            return list == null ? new ArrayList<>() : list;
        }
    }

    public static final class Reply {
        final int code;
        final Map<String, Object> body = new LinkedHashMap<>();

        public Reply(int code, boolean status, String message) {
            this.code = code;
            body.put("status", status);
            body.put("message", message);
        }

        /** Adds data, data1, data2 ... in order. */
        public Reply with(Object... parts) {
            for (int i = 0; i < parts.length; i++) {
                body.put(i == 0 ? "data" : "data" + i, parts[i]);
            }
            return this;
        }
    }

    public static Reply ok(Object... parts) {
        return new Reply(200, true, "success").with(parts);
    }

    /** A refusal: HTTP 400 with status false, as the backend answers what it can't do. */
    public static Reply fail(String message, Object... parts) {
        return new Reply(400, false, message).with(parts);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Cities, areas, the packages catalogue and nearby places: data the handlers read. */
    public final Map<String, Object> seed;
    private int nextId = 1;

    private Backend() throws IOException {
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
        registerAll();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * The one stand-in of this process, started on first use; the app's calls reach it through the
     * calrara.api.url setting, the Places web search through calrara.places.url.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            // The host is a JVM: Retrofit and OkHttp take it for Android, as on the device, only by
            // this name, and then hand their answers to the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("calrara.api.url", instance.url() + "api/");
            System.setProperty("calrara.places.url", instance.url() + "places/");
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void registerAll() {
        handlers.clear();
        Accounts.register(this);
        Listings.register(this);
        Projects.register(this);
        Packages.register(this);
        Agents.register(this);
        Chats.register(this);
        Notices.register(this);
        Places.register(this);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Empties every table and puts back the stand-in's own handlers. */
    public synchronized void reset() {
        registerAll();
        tables.clear();
        nextId = 1;
    }

    // ---- tables ----

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a row under a new id in the given key, and returns it. */
    public synchronized Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        row.put(idKey, String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    public synchronized Map<String, Object> first(String table, Predicate<Map<String, Object>> where) {
        for (Map<String, Object> row : table(table)) {
            if (where.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> all(String table, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public static Predicate<Map<String, Object>> eq(String key, Object value) {
        return row -> value != null && String.valueOf(value).equalsIgnoreCase(String.valueOf(row.get(key)));
    }

    /** A copy of the row without the given keys, for replies. */
    public static Map<String, Object> without(Map<String, Object> row, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = parse(exchange);
            Handler handler = handlers.get(request.path);
            if (handler == null) {
                reply = new Reply(404, false, "No such call: " + request.path);
            } else {
                synchronized (this) {
                    reply = handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, false, String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        Request request = new Request(uri.substring(uri.lastIndexOf('/') + 1));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName == null) {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                request.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(fileName, content));
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        String marker = " " + param + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + param + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
