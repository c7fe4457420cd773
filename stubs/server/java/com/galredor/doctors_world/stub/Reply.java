/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What a route answers: an HTTP status and a JSON body (or, rarely, raw bytes).
 *
 * <pre>
 *   return Reply.ok(json);                      // 200 + json
 *   return Reply.status(401, json);             // any status + json
 *   return Reply.error(404, "no such doctor");  // status + {"message": "...", "code": 404}
 * </pre>
 * Retrofit only parses the body of a 2xx reply into the model; the app treats anything else as
 * "not successful", so the shape of an error body does not matter to it.
 */
public final class Reply {

    /** Gson used for every JSON body (nulls kept, so absent values read as null in the app). */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** HTTP 200 with {"code": 400, "message": message}: a refusal, as the app's models read it. */
    public static Reply refused(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 400);
        o.addProperty("message", message);
        return ok(o);
    }

    public final int status;
    /** The JSON body; null when {@link #raw} is used. */
    public final JsonElement json;
    /** Raw body bytes and their content type, for non-JSON replies (images); null for JSON. */
    public final byte[] raw;
    public final String contentType;

    private Reply(int status, JsonElement json, byte[] raw, String contentType) {
        this.status = status;
        this.json = json;
        this.raw = raw;
        this.contentType = contentType;
    }

    /** 200 with the given JSON (null becomes the JSON literal null). */
    public static Reply ok(JsonElement json) {
        return status(200, json);
    }

    /** Any status with the given JSON. */
    public static Reply status(int status, JsonElement json) {
        return new Reply(status, json == null ? JsonNull.INSTANCE : json, null,
                "application/json; charset=utf-8");
    }

    /** Any status with the body {"message": message, "code": status}. */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("code", status);
        return status(status, o);
    }

    /** Raw bytes with their content type (e.g. "image/png"). */
    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, null, body, contentType);
    }

    /** The bytes that go on the wire. */
    byte[] bytes() {
        if (raw != null) return raw;
        return GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return status + " " + (raw != null ? contentType + " (" + raw.length + " bytes)" : GSON.toJson(json));
    }
}
