/*
 * Stand-in replacement of the app's REST server, for tests and runs on this machine only.
 * Compiled as test sources; never part of the app.
 */
package com.galredor.doctors_world.stub;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /images/* : a small solid-colour PNG made at runtime, one colour per file name (from its
 * hash), so every image URL of the seed ("images/doctor1.png", ...) loads in Picasso.
 */
public final class Images {

    /** Width and height of every served image, in pixels. */
    public static final int SIZE = 64;

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Images() {
    }

    static void register(StubServer s) {
        s.route("GET", "images/*", r -> Reply.raw(200, "image/png", png(r.pathVar("*"))));
    }

    /** The PNG bytes served for a file name. */
    public static byte[] png(String name) {
        return CACHE.computeIfAbsent(name == null ? "" : name, Images::make);
    }

    /** The colour (0xRRGGBB) used for a file name. */
    public static int colour(String name) {
        int h = (name == null ? "" : name).hashCode();
        h ^= (h >>> 16);
        h *= 0x45d9f3b;
        h ^= (h >>> 16);
        return h & 0xFFFFFF;
    }

    private static byte[] make(String name) {
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int c = colour(name);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                img.setRGB(x, y, c);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
