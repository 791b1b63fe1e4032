package com.ixlebex.face3d;

import android.Manifest;
import android.app.Activity;

import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: the app starts from its launcher (the README's start command runs this test). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsWelcomeThenMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity last = AppStart.launch(3);
        assertEquals(WelcomeActivity.class, AppStart.shown.get(0).getClass());
        assertTrue(last instanceof MainActivity);
    }
}
