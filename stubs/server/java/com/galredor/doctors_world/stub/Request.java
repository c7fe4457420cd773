/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP request as a route sees it.
 *
 * <ul>
 *   <li>{@link #method()}, {@link #path()} (decoded, starting with "/", e.g. "/en/patient/login");</li>
 *   <li>{@link #lang()}: the segment matched by "{lang}" in the route pattern ("en", "ar", ...),
 *       or "en" when the pattern has no {lang}. Any other "{name}" segment: {@link #pathVar};</li>
 *   <li>{@link #param}, {@link #params}, {@link #has}: fields of the url-encoded form body, the
 *       text fields of a multipart body, and the query string (body values first). Retrofit leaves
 *       out a null @Field, so {@code has("page")} tells "not sent" from "sent". Field names are
 *       used as sent, e.g. "city_id[]";</li>
 *   <li>{@link #intParam}: a field as Integer (null when missing, empty or not a number);</li>
 *   <li>{@link #file}, {@link #fileName}: file parts of a multipart body;</li>
 *   <li>{@link #header} (case-insensitive), {@link #body()} (raw bytes);</li>
 *   <li>{@link #url(String)}: makes a seed path like "images/doctor1.png" absolute, for the host
 *       and port the app used;</li>
 *   <li>{@link #store()}, {@link #server()}, {@link #patient()} (the patient of the Authorization
 *       header, or null).</li>
 * </ul>
 */
public final class Request {

    private final StubServer server;
    private final String method;
    private final String path;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private Map<String, String> pathVars = Collections.emptyMap();

    Request(StubServer server, String method, String path, String rawQuery,
            Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            this.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        this.body = body == null ? new byte[0] : body;
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(header("Content-Type"));
        } else if (this.body.length > 0 && !type.startsWith("application/json")) {
            parseForm(new String(this.body, StandardCharsets.UTF_8));
        }
        if (rawQuery != null) parseForm(rawQuery);
    }

    void setPathVars(Map<String, String> vars) {
        this.pathVars = vars;
    }

    public String method() {
        return method;
    }

    /** Decoded path, starting with "/". */
    public String path() {
        return path;
    }

    /** The "{lang}" segment, or "en" when the route has none. */
    public String lang() {
        String l = pathVars.get("lang");
        return l == null ? "en" : l;
    }

    /** The segment matched by "{name}" in the route pattern, or null. */
    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** First value of a form/query field, or null when it was not sent. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All values of a form/query field (empty list when not sent). */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : Collections.unmodifiableList(v);
    }

    /** True when the field was sent at all (even empty). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A field as an Integer; null when missing, empty or not a whole number. */
    public Integer intParam(String name) {
        String v = param(name);
        if (v == null) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Names of all fields sent, in order. */
    public List<String> paramNames() {
        return new ArrayList<>(params.keySet());
    }

    /** Bytes of a multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** File name of a multipart file part, or null. */
    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** First value of a header (case-insensitive name), or null. */
    public String header(String name) {
        List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** Raw request body. */
    public byte[] body() {
        return body;
    }

    /** "http://HOST:PORT/" as the app addressed this server (Host header), else the bound address. */
    public String baseUrl() {
        String host = header("Host");
        return host == null || host.isEmpty() ? server.getBaseUrl() : "http://" + host + "/";
    }

    /**
     * Makes a seed path absolute: "images/a.png" -> "http://127.0.0.1:PORT/images/a.png".
     * Null and already absolute URLs ("http...", e.g. YouTube links) come back unchanged.
     */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return pathOrUrl;
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) return pathOrUrl;
        String p = pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl;
        return baseUrl() + p;
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.getStore();
    }

    /** The seed doctor of the "doctor_id" field, or null. */
    public JsonObject doctor() {
        Integer id = intParam("doctor_id");
        return id == null ? null : store().doctor(id);
    }

    /** The signed-in patient of the Authorization header ("Bearer TOKEN"), or null. */
    public JsonObject patient() {
        return server.getStore().patientByAuth(header("Authorization"));
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseForm(String s) {
        if (s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart/form-data reader: text parts become params, file parts go to files. */
    private void parseMultipart(String contentType) {
        int b = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets found in the string are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            if (headEnd < 0) break;
            int next = all.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) break;
            String head = all.substring(start, headEnd);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, next - (headEnd + 4));
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content.toByteArray());
                    fileNames.put(name, fileName);
                } else {
                    add(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf("; " + k);
        if (i < 0) i = head.indexOf(";" + k);
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }
}
