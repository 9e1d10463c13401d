package com.zenralio.urduclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, kept out of the normal test run by its name: {@code mvn test -Dtest=Start
 * -Dscreen=One} (or Two) opens that settings screen as a launcher would, lets its preview tick,
 * and saves a picture of the screen as target/screen-One.png (or Two).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // -Dscreen fills in the class name, One by default. Any other value than One or Two fails
        // in Class.forName.
        String screen = System.getProperty("screen", "One");
        String name = "com.zenralio.urduclock.Clock_" + screen + "_Setting";
        // A launcher intent, so the screen receives the same Intent a launcher would give it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenralio.urduclock", name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launch).setup();
        // A real wait and then idle let the preview draw before the capture.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = controller.get().getWindow().getDecorView();
        // At xhdpi (density 2), the configured 411x891 dp screen is 822x1782 px.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        String file = "target/screen-" + screen + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
        controller.pause().stop().destroy();
    }
}
