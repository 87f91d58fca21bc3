/*
 * Drives the app the way a first-time user would, as a single Robolectric test. It starts the
 * backend replacement, grants the permissions, confirms the launcher's dialog and waits for a
 * stored user id. It then builds MainActivity from the intent the launcher fired, lets queued work
 * run, and dumps the visible text and a rendered bitmap of its window.
 */
package com.dalvavia.remind;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavia.remind.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the backend replacement on a free port, then the app opened as a
 * user opens it (agreement, permissions, tourist login) up to MainActivity, whose screen is printed
 * and saved as a PNG. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // server() must run before any activity is built, because it sets the remind.server
        // property the app's calls read.
        System.out.println("backend replacement at " + TestSupport.server().url());
        TestSupport.grantPermissions();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // getLatestDialog is the dialog the launcher shows during setup(); clicking its positive
        // button starts the login that eventually stores a user id.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        TestSupport.waitFor(() -> !TestSupport.userId().isEmpty());
        TestSupport.settle(100);
        // Robolectric only records the launcher's startActivity, so the recorded intent is used to
        // build MainActivity by hand.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle(3000);

        View screen = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getSimpleName());
        print(screen);
        // The decor view has its laid-out size here; with the xhdpi qualifier (2x) the 360x640 dp
        // screen gives a 720x1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /**
     * Depth-first walk that prints each non-empty TextView. isShown also checks ancestors, so a
     * hidden view returns early and its whole subtree is skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
