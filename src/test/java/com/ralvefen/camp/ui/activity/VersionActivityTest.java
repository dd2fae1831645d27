/*
 * Checks the version page's texts and the about page, whose details arrive from the test server.
 * The version text must begin with the app's name and must not end in "null", so a version name
 * was found. The about text is waited for because it comes from a request, unlike the version
 * page's texts.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 35: the version page and the about page the server serves. */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void versionAndAbout() throws Exception {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        String shown = ((TextView) version.findViewById(R.id.tv_version)).getText().toString();
        // The shown text is passed as the message, so a failure prints what the screen actually
        // read.
        assertTrue(shown, shown.startsWith(version.getString(R.string.app_name)) && !shown.endsWith("null"));
        assertTrue(((TextView) version.findViewById(R.id.tv_copyright)).getText().toString().startsWith("版权所有 ©"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final TextView details = (TextView) about.findViewById(R.id.tv_details);
        // The details text is filled only when the server's answer arrives, so the wait is needed.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.getText().toString().contains("找工作、管钱包、工友社区");
            }
        }));
    }
}
