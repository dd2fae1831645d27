/*
 * Renders the launcher screen with native graphics and waits until a job row appears. It collects
 * every visible text in the window, prints it and writes a PNG of the drawn screen. It then
 * asserts that the three tab labels and a job show. The texts helper gathers the text on each
 * poll, and the same helper output feeds the final assertions.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.camp.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The app's start: the launcher screen against the backend stand-in. It prints the texts the
 * screen shows and writes target/main-screen.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Walks the view tree depth first and adds each non-empty TextView's text on its own line. A
     * view that is not VISIBLE returns at once, so its whole subtree is skipped.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theThreeTabsShowWithTheJobList() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final StringBuilder shown = new StringBuilder();
        // The result is not asserted: if the job never shows, the test still prints and draws, and
        // fails only at the last assertion.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The buffer is cleared on each poll, so it only ever holds the texts of the
                // latest pass.
                shown.setLength(0);
                texts(activity.getWindow().getDecorView(), shown);
                return shown.indexOf("普工 包吃住") >= 0;
            }
        });
        System.out.println("--- the launcher screen shows ---\n" + shown);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the window must be laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create
        // missing directories.
        try (FileOutputStream png = new FileOutputStream(new File("target", "main-screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        assertTrue(shown.indexOf("找工作") >= 0 && shown.indexOf("钱管家") >= 0 && shown.indexOf("个人") >= 0);
        assertTrue(shown.indexOf("普工 包吃住") >= 0);
    }
}
