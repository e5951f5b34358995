package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's HTTP backend (the real servers are not to be had). One in-process server
 * on a loopback port: the JVM's proxy settings send every request of the app to it, whatever host
 * the URL names, through a small front that takes raw UTF-8 in request lines as a web server does,
 * and the one https host arrives through a CONNECT tunnel to a TLS listener. It
 * routes by path, reads parameters from the query string, form bodies and multipart uploads, keeps
 * its state in memory for the run (seeded from backend.json beside it) and answers
 * {code, msg, data}: code 1 on success, another code with a message on a refused request.
 */
public class Backend {

    /** One request: its host, path, and every parameter from the query, form or multipart body. */
    public static class Req {
        public String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int fallback) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static Backend running;
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** The state: each key of backend.json, as lists and maps that the routes change. */
    public Map<String, Object> db;
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by name, served back on img.example/uploads/. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Written by the server's threads while a test reads it. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;

    /** Starts the stand-in once per class loader and points the JVM's proxy settings at it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend();
            running.reset();
            running.listen();
        }
        running.pointProxies();
        return running;
    }

    /** Starts again from the data file. */
    public synchronized void reset() {
        db = gson.fromJson(new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        smsCodes.clear();
        uploads.clear();
        log.clear();
        routes.clear();
        Routes.register(this);
    }

    public void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", null);
        return answer;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> record(String name) {
        return (Map<String, Object>) db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The first row of a table whose field equals the value, or null. */
    public Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value.equals(str(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    public static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** The page of rows that page (from 1) and size ask for. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Sends an SMS code to a phone: the stand-in writes it to its log, as a gateway would deliver it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": verification code " + code);
        return code;
    }

    /** The pictures that the data file names on img.example, from the img folder beside it. */
    private byte[] image(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (InputStream in = Backend.class.getResourceAsStream("/img/" + name)) {
            return in == null ? "{}".getBytes(StandardCharsets.UTF_8) : readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and answers the URL it is served back at. */
    public String store(String fileName, byte[] bytes) {
        String name = "u" + (uploads.size() + 1) + "_" + fileName;
        uploads.put(name, bytes);
        return "http://img.example/uploads/" + name;
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private synchronized byte[] answer(Req req) {
        if (req.host.equals("img.example")) {
            return image(req.path.substring(req.path.lastIndexOf('/') + 1));
        }
        Function<Req, Object> handler = routes.get(req.host + req.path);
        if (handler == null) {
            handler = routes.get(req.path);
        }
        Object body = handler == null ? fail(404, "no such endpoint: " + req.path) : handler.apply(req);
        log(req.method + " " + req.host + req.path + " " + req.params.keySet() + " -> "
                + (body instanceof Map ? ((Map<?, ?>) body).get("code") : "text"));
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        return (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            URI uri = ex.getRequestURI();
            req.method = ex.getRequestMethod();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
            req.path = uri.getRawPath();
            parsePairs(uri.getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parsePairs(new String(body, StandardCharsets.UTF_8), req.params);
            }
            byte[] out = answer(req);
            boolean png = out.length > 4 && out[1] == 'P' && out[2] == 'N' && out[3] == 'G';
            ex.getResponseHeaders().add("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = field(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (field(head, "filename") != null) {
                req.files.put(name, bytes);
                req.params.put(name, field(head, "filename"));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String field(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void listen() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        tunnel = new ServerSocket(0, 50, loopback);
        Thread front = new Thread(this::frontLoop, "backend-front");
        front.setDaemon(true);
        front.start();
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null || keystore.isEmpty()) {
            return;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(new FileInputStream(keystore), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::handle);
            https.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /**
     * The proxy front. CONNECT host:443 is answered and piped to the TLS listener. A plain request
     * goes on to the HTTP listener with its request line's raw UTF-8 bytes, and the spaces of its
     * target (all up to the last " HTTP/"), percent-encoded, as a web server takes them, and one
     * request per connection.
     */
    private void frontLoop() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread serve = new Thread(() -> front(client), "backend-front-connection");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void front(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                head.write(c);
            }
            String text = head.toString("ISO-8859-1");
            if (text.startsWith("CONNECT") && https != null) {
                Socket upstream = new Socket("127.0.0.1", https.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.getOutputStream().flush();
                pipe(in, upstream.getOutputStream());
                pipe(upstream.getInputStream(), client.getOutputStream());
                return;
            }
            StringBuilder line = new StringBuilder();
            int end = text.indexOf("\r\n");
            String request = text.substring(0, end);
            int target = request.indexOf(' '), version = request.lastIndexOf(" HTTP/");
            for (int i = 0; i < end; i++) {
                char c = request.charAt(i);
                boolean inTarget = c == ' ' && i > target && i < version;
                line.append(c >= 0x80 || inTarget ? String.format("%%%02X", (int) c) : String.valueOf(c));
            }
            String rest = text.substring(end).replaceAll("(?i)\r\n(Proxy-)?Connection:[^\r]*", "");
            Socket upstream = new Socket("127.0.0.1", http.getAddress().getPort());
            upstream.getOutputStream().write((line + "\r\nConnection: close" + rest).getBytes(StandardCharsets.ISO_8859_1));
            pipe(in, upstream.getOutputStream());
            pipe(upstream.getInputStream(), client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        Thread t = new Thread(() -> {
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
                out.close();
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void pointProxies() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(tunnel.getLocalPort()));
        if (https != null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        }
    }
}
