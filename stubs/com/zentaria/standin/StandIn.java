/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP(S) server on this
 * machine that the tests and the README's start command run. Every host name of the code resolves
 * here (stubs/standin/hosts, -Djdk.net.hosts.file); https is served on 443 with the certificate of
 * stubs/standin/cert.sh; plain http reaches it as the JVM's http proxy (-Dhttp.proxyHost,
 * -Dhttp.proxyPort), whatever host or address the URL names.
 *
 * Gateway requests {"s": AES(params), "o": AES(device), "d": images} are decrypted with the
 * protocol's key (protocol.properties, shared with the app's AES256Cipher) and dispatched on the
 * "Func" in "s"; the Func's reply object goes back as {"r": AES(reply)}. Any other request is
 * dispatched on the longest registered path prefix. The handlers (SignInHandler and
 * the others of HANDLERS) register their Funcs and paths and keep their state in their data file
 * stubs/standin/<name>.json, read once at start; what the jobs submit is stored there in memory.
 * Other servers of the stand-in (XMPP, websockets) bind on the same address, standin.address,
 * which each run sets (tests: pom.xml; runs side by side: one address each), and hand their stop
 * to onStop().
 */
package com.zentaria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {

    /** Registers its Funcs and paths with the stand-in. */
    public interface Handler {
        void register(StandIn standIn);
    }

    /** A gateway Func: returns the reply object ({IsOK, Msg, ...}), sent back encrypted. */
    public interface Func {
        Object call(Request request) throws Exception;
    }

    /** A plain path: returns the whole reply. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** One request as received. For gateway requests s, o, d and key are set. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;
        public JSONObject s;
        public String o;
        public Object d;
        public String key;

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() {
            return JSON.parseObject(text());
        }

        /** The url-encoded form of the body. */
        public Map<String, String> form() {
            return parseQuery(text());
        }

        /** A parameter of s, trimmed; "" when it is absent. */
        public String param(String key) {
            String v = s.getString(key);
            return v == null ? "" : v.trim();
        }

        /** A header by its lower-case name. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json;charset=UTF-8",
                    JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String[] HANDLERS = {"SignInHandler", "PushHandler", "HomeHandler", "AddressBookHandler",
            "FormsHandler", "ParkingHandler", "ServiceHandler", "InspectionHandler", "InspectionFormsHandler"};
    private static final String RUNNING = "standin.running";
    private static StandIn instance;

    private final Map<String, Func> funcs = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JSONObject> data = new HashMap<>();
    private final List<String> keys = new ArrayList<>();
    private final Path dataDir;
    private final List<Runnable> stops = new ArrayList<>();
    private final Runnable stopAll = () -> {
        for (Runnable stop : stops) {
            stop.run();
        }
    };

    private StandIn(Path dataDir) throws Exception {
        this.dataDir = dataDir;
        Properties protocol = new Properties();
        try (InputStream in = StandIn.class.getClassLoader().getResourceAsStream("protocol.properties")) {
            protocol.load(in);
        }
        keys.add(protocol.getProperty("aes.key"));
        for (String name : HANDLERS) {
            Class<?> c;
            try {
                c = Class.forName("com.zentaria.standin." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            ((Handler) c.getDeclaredConstructor().newInstance()).register(this);
        }
    }

    /**
     * Starts the stand-in on standin.address (127.0.0.1): https on port 443 with the key store
     * that the run trusts, the http proxy on http.proxyPort (8088). Robolectric runs each test
     * configuration in a class loader of its own, each with its own copy of this class: the copy
     * that serves in this JVM is stopped first, and this loader's stand-in starts afresh.
     */
    public static synchronized StandIn start() throws Exception {
        Properties jvm = System.getProperties();
        if (instance != null && jvm.get(RUNNING) == instance.stopAll) {
            return instance;
        }
        Object running = jvm.get(RUNNING);
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        StandIn s = new StandIn(Paths.get(System.getProperty("standin.data", "stubs/standin")));
        String address = System.getProperty("standin.address", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("http.proxyPort", 8088)), 64);
        s.serve(http);
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        if (keyStore != null) {
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.serve(https);
        }
        jvm.put(RUNNING, s.stopAll);
        instance = s;
        return s;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("server stand-in running");
    }

    private void serve(HttpServer server) {
        ExecutorService executor = Executors.newFixedThreadPool(8);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
        onStop(() -> {
            server.stop(0);
            executor.shutdownNow();
        });
    }

    /** Runs when this stand-in stops, so that a server that a handler started frees its port. */
    public void onStop(Runnable stop) {
        stops.add(stop);
    }

    // ------------------------------------------------------------------ registration and data

    public void func(String name, Func func) {
        funcs.put(name, func);
    }

    /** The Func registered under name so far, or null: a handler may hand on to another handler's Func. */
    public Func func(String name) {
        return funcs.get(name);
    }

    /**
     * Adds a handler's screens, one group and its items, to the workstation menu
     * (APPFrame-GetWorkspaceMenuSpv3-IWX) that the handlers registered before serve.
     */
    public void workspaceGroup(JSONObject group, JSONArray items) {
        final Func menu = func("APPFrame-GetWorkspaceMenuSpv3-IWX");
        func("APPFrame-GetWorkspaceMenuSpv3-IWX", r -> {
            JSONObject reply = menu == null ? ok("list", new JSONArray(), "list2", new JSONArray()) : (JSONObject) menu.call(r);
            if ("1".equals(reply.getString("IsOK"))) {
                reply.getJSONArray("list").add(group);
                reply.getJSONArray("list2").addAll(items);
            }
            return reply;
        });
    }

    public void path(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** Another AES key that requests may be encrypted with; replies use the key of the request. */
    public void key(String key) {
        keys.add(key);
    }

    /** The data file stubs/standin/<name>.json, read on first use and kept in memory. */
    public synchronized JSONObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                return JSON.parseObject(new String(Files.readAllBytes(dataDir.resolve(n + ".json")), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data " + n, e);
            }
        });
    }

    /** {IsOK:"1", Msg:"", k1:v1, ...}. */
    public static JSONObject ok(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        o.put("IsOK", "1");
        o.put("Msg", "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    /** {IsOK:"0", Msg: msg}. */
    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("IsOK", "0");
        o.put("Msg", msg);
        return o;
    }

    /** Whether s is absent or holds only blanks. */
    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ------------------------------------------------------------------ protocol

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return map;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private void exchange(HttpExchange x) {
        Reply reply;
        try {
            Request r = new Request();
            r.method = x.getRequestMethod();
            URI uri = x.getRequestURI();
            String hostHeader = x.getRequestHeaders().getFirst("Host");
            r.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            r.path = uri.getPath();
            r.query = parseQuery(uri.getRawQuery());
            for (Map.Entry<String, List<String>> h : x.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            try (InputStream in = x.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                r.body = out.toByteArray();
            }
            synchronized (this) {
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        try {
            x.getResponseHeaders().set("Content-Type", reply.contentType);
            x.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    private Reply dispatch(Request r) throws Exception {
        JSONObject body = null;
        if (r.body.length > 0 && r.body[0] == '{') {
            try {
                body = JSON.parseObject(r.text());
            } catch (Exception ignored) {
                // not JSON: a path handles it
            }
        }
        if (body != null && body.get("s") instanceof String) {
            for (String key : keys) {
                try {
                    r.s = JSON.parseObject(decrypt(body.getString("s"), key));
                    r.key = key;
                    break;
                } catch (Exception ignored) {
                    // another key
                }
            }
            if (r.s == null) {
                return Reply.text(400, "s is not encrypted with a known key");
            }
            r.o = body.getString("o");
            r.d = body.get("d");
            String name = r.s.getString("Func");
            Func func = name == null ? null : funcs.get(name);
            Object result;
            if (func != null) {
                result = func.call(r);
            } else if (route(r) != null) {
                return route(r).handle(r);
            } else {
                System.err.println("stand-in: no Func " + name + " (" + r.host + r.path + ")");
                result = fail("Unknown Func " + name);
            }
            JSONObject wrapped = new JSONObject();
            wrapped.put("r", encrypt(JSON.toJSONString(result), r.key));
            return Reply.json(wrapped);
        }
        Route route = route(r);
        if (route == null) {
            System.err.println("stand-in: no path for " + r.method + " " + r.host + r.path);
            return Reply.text(404, "not found: " + r.path);
        }
        return route.handle(r);
    }

    private Route route(Request r) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (r.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }
}
