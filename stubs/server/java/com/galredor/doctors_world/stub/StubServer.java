/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app. Uses only the JDK's com.sun.net.httpserver and Gson.
 */
package com.galredor.doctors_world.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server answering the calls of the app's BaseApi with data from {@link Store}.
 *
 * <p>The app's Retrofit base URL is this server's root ({@link #getBaseUrl()}); BaseApi paths are
 * relative, so "{lang}/patient/login" arrives as "/en/patient/login", "saveDevice" as "/saveDevice".
 *
 * <pre>
 *   StubServer s = StubServer.start(0);          // any free port on 127.0.0.1
 *   String base = s.getBaseUrl();                // "http://127.0.0.1:PORT/"
 *   s.getStore().patientByAuth("Bearer seed-patient-token");
 *   s.route("POST", "{lang}/homeScreen", r -> Reply.error(500, "down"));  // override in a test
 *   s.stop();
 * </pre>
 *
 * <p>Routing: {@link #route(String, String, Handler)}. A pattern is a relative path whose segments
 * match literally, except "{name}" (any one segment, read with Request.pathVar(name); "{lang}" is
 * read with Request.lang()) and a last segment "*" (any rest, possibly empty). When several routes
 * match, the one with the most literal segments wins; registering the same method + pattern again
 * replaces the earlier handler. No match: 404 JSON. A handler exception: 500 with its message.
 *
 * <p>Route classes: one per area of BaseApi, each with {@code static void register(StubServer s)},
 * called from the constructor below. GET /images/* serves a small solid PNG per file name.
 */
public final class StubServer {

    /** Default port of {@link #main}. */
    public static final int DEFAULT_PORT = 8765;

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.pattern = trimSlashes(pattern);
            this.segments = this.pattern.isEmpty() ? new String[0] : this.pattern.split("/");
            this.handler = handler;
        }

        /** Path variables when the path matches, else null. */
        Map<String, String> match(String[] path) {
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.equals("*") && i == segments.length - 1) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < path.length; j++) {
                        if (j > i) rest.append('/');
                        rest.append(path[j]);
                    }
                    vars.put("*", rest.toString());
                    return vars;
                }
                if (i >= path.length) return null;
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return path.length == segments.length ? vars : null;
        }

        int literalCount() {
            int n = 0;
            for (String s : segments) if (!s.startsWith("{") && !s.equals("*")) n++;
            return n;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer http;
    private ExecutorService executor;

    /** Builds the server with the seed of /seed.json and every route class; not yet listening. */
    public StubServer() {
        this(new Store());
    }

    /** Builds the server around a given store (e.g. one made from a test's own seed). */
    public StubServer(Store store) {
        this.store = store;
        Images.register(this);
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        SearchRoutes.register(this);
        DoctorRoutes.register(this);
        AppointmentRoutes.register(this);
        OldProfileRoutes.register(this);
    }

    /** Starts a server with the default seed on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.listen(port);
        return s;
    }

    /** Binds to 127.0.0.1:port (0 = any free port) and starts answering. */
    public synchronized StubServer listen(int port) {
        if (http != null) throw new IllegalStateException("already listening on " + getPort());
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port + ": " + e.getMessage(), e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the Retrofit base URL for the app. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    /** "METHOD /path" of every request served so far, in order (for tests). */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Stops listening (at once) and ends the worker threads. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /**
     * Adds (or replaces) a route. method: "GET", "POST", ...; pattern: a path relative to the
     * root as written in BaseApi, e.g. "{lang}/patient/login", "saveDevice", "images/*".
     */
    public void route(String method, String pattern, Handler h) {
        Route r = new Route(method, pattern, h);
        synchronized (routes) {
            routes.removeIf(o -> o.method.equals(r.method) && o.pattern.equals(r.pattern));
            routes.add(r);
        }
    }

    /** How many requests are being answered right now (for tests that wait for the app). */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        if (path == null || path.isEmpty()) path = "/";
        requestLog.add(method + " " + path);
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request req = new Request(this, method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body);
            reply = dispatch(req);
        } catch (Throwable t) {
            String msg = t.getMessage() == null ? t.toString() : t.getMessage();
            System.err.println("stub-server: 500 " + method + " " + path + ": " + t);
            reply = Reply.error(500, msg);
        }
        byte[] out = reply.bytes();
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (method.equals("HEAD")) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        }
        ex.close();
    }

    private Reply dispatch(Request req) throws Exception {
        String p = trimSlashes(req.path());
        String[] segs = p.isEmpty() ? new String[0] : p.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        synchronized (routes) {
            for (Route r : routes) {
                if (!r.method.equals(req.method())) continue;
                Map<String, String> vars = r.match(segs);
                if (vars != null && (best == null || r.literalCount() > best.literalCount())) {
                    best = r;
                    bestVars = vars;
                }
            }
        }
        if (best == null) {
            return Reply.error(404, "no route for " + req.method() + " " + req.path());
        }
        req.setPathVars(bestVars);
        Reply reply = best.handler.handle(req);
        return reply == null ? Reply.error(500, "route returned no reply") : reply;
    }

    private static String trimSlashes(String s) {
        int a = 0, b = s.length();
        while (a < b && s.charAt(a) == '/') a++;
        while (b > a && s.charAt(b - 1) == '/') b--;
        return s.substring(a, b);
    }

    /** Runs the server on args[0] (default 8765) until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub server (stand-in for the app's REST server) on " + s.getBaseUrl());
        Thread.currentThread().join();
    }
}
