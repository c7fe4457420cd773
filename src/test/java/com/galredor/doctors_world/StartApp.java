/*
 * Resolves the package's launch intent to an activity class, builds that activity under
 * Robolectric, and takes the first intent it starts as the next screen to build and make visible.
 * Once the screen has settled, its decor view goes to two helpers. printTexts walks the view tree
 * depth-first and prints the visible texts. save draws the view into a bitmap and writes a PNG.
 * The second screen is built from the intent the first one recorded, so it gets whatever extras
 * the splash put on it.
 */
package com.galredor.doctors_world;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): launches the manifest's launcher activity with its MAIN/LAUNCHER
 * intent, follows it to the first screen it opens, saves that screen as target/start-screen.png
 * and prints the texts shown on it. Not a test of the suite: run it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // Class.forName with asSubclass throws if the component named in the launch intent is not
        // an Activity subclass.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Robolectric records started activities instead of launching them. Waiting on the peek,
        // which does not consume the intent, makes the get on the next line return it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out and gets a real size to
        // draw.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().visible().get();
        settle();
        System.out.println("First screen: " + screenClass.getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        save(root, new File("target/start-screen.png"));
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its descendants, because the return
        // comes before the child loop.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input still prints its
            // placeholder. If both are empty, or the hint is null, nothing is printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void save(View root, File file) throws IOException {
        // Clamping to 1 keeps createBitmap from rejecting a view that has zero width or height;
        // such a view is saved as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory when it is missing. The result of mkdirs is ignored, so a
        // failure shows up as the FileOutputStream exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
