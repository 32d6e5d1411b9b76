/*
 * Launches the app and follows it screen by screen for a person to inspect; it asserts nothing.
 * start picks the intent from the app.device property, then repeatedly pumps the main looper and
 * builds each activity that the app's own package starts. Every new screen pushes the quiet
 * deadline back 3 s, and the whole walk is capped at 60 s. The last screen built is the one
 * printed and drawn to the PNG.
 */
package com.solvirio.salesman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (not a test): brings up the backend stand-in, starts the manifest's launcher
 * activity (StartActivity; with -Dapp.device=tv the TV's leanback launcher activity, Min_EnCodeActivity), follows the
 * screens it opens until none opens for 3 s, prints the screen reached and saves it as target/app-start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.user=salesman01 to start logged in]
 * [-Dapp.device=tv to start the TV device]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        // Login must come before the launch, since it writes the saved preferences and token that
        // the first screen reads.
        if (System.getProperty("app.user") != null) {
            TestBackend.login(System.getProperty("app.user"));
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // If the manifest declares no matching launcher activity, the call returns null and build
        // throws on it.
        Intent launch = "tv".equals(System.getProperty("app.device")) ? pm.getLeanbackLaunchIntentForPackage(app)
                : pm.getLaunchIntentForPackage(app);
        Activity screen = build(launch);
        // quietUntil moves 3 s ahead with each new screen, and end stops a chain of screens that
        // never settles after 60 s.
        long quietUntil = System.currentTimeMillis() + 3000;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < Math.min(quietUntil, end)) {
            // The real sleep gives network answers time to arrive on their threads. idleFor then
            // runs 50 ms of main-looper time, so their callbacks run and can start activities.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Starts are read from the application's shadow, so they are caught whichever activity
            // made them. Intents without a component or aimed at another package are dropped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                screen = build(next);
                quietUntil = System.currentTimeMillis() + 3000;
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from getting a zero width or height, which it rejects,
        // when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File out = new File("target/app-start.png");
        // Creates target when the run starts without it.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Loads the component class by name and runs it through setup with the intent, so the screen
     * sees its extras; each start is printed for the log.
     */
    private static Activity build(Intent intent) throws ClassNotFoundException {
        System.out.println("started: " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
