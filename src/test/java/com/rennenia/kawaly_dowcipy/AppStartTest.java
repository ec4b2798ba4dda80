/*
 * Resolves the package's launcher intent through the package manager, then builds and resumes
 * MainActivity from that intent with Robolectric. It then checks that each of the six main-screen
 * buttons is visible and prints its label.
 */
package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and prints the main
 * screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentShowsMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rennenia.kawaly_dowcipy");
        // When the manifest has no launcher activity, the lookup returns null; asserting here
        // reports that directly instead of failing later inside buildActivity.
        assertNotNull(launch);
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int[] buttons = {R.id.play_button, R.id.share_button, R.id.other_apps_button,
                R.id.about_us_button, R.id.add_joke_button, R.id.shop_button};
        for (int id : buttons) {
            // A view id absent from the layout makes findViewById return null, so the
            // getVisibility call below fails for it too.
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            System.out.println("Main screen button: " + button.getText());
        }
    }
}
