/*
 * Prepares the device through AppStart, launches the app, then checks that the first activity
 * recorded in AppStart.shown is a WelcomeActivity and that the activity launch returns is a
 * MainActivity, as a single end-to-end check of the start path.
 */
package com.ixlebex.face3d;

import android.app.Activity;

import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher (the README's start command runs this test). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsWelcomeThenMainScreen() throws Exception {
        AppStart.prepareDevice();
        Activity last = AppStart.launch(3);
        assertEquals(WelcomeActivity.class, AppStart.shown.get(0).getClass());
        assertTrue(last instanceof MainActivity);
    }
}
