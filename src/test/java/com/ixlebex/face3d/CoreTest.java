/*
 * Robolectric tests of login persistence, quick re-login, event delivery and the LoginModel
 * storage slots. Each test starts from the fresh device state that AppStart.prepareDevice sets up,
 * and each clears the session afterwards. The login tests drive the real login screen through
 * AppStart.login and then poll for UserSession.isLogin.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Core: session, settings, events. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * These credentials must be accepted by the server the app talks to under test, or every
     * AppStart.login assertion fails.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "face3d2024";

    @Before
    public void setUp() {
        AppStart.prepareDevice();
    }

    /**
     * The session is shared static state, so it is cleared again here in addition to the clear in
     * prepareDevice.
     */
    @After
    public void tearDown() {
        AppInitializer.getInstance().getSession().clear();
    }

    /** Core: the session a login saved is restored with the same values when the app starts again (WelcomePresenter). */
    @Test
    public void loginSessionRestoredOnNextStart() throws Exception {
        assertTrue(AppStart.login(PHONE, PASSWORD));
        UserSession session = AppInitializer.getInstance().getSession();
        String token = session.getAccessToken(), name = session.getNickname(), phone = session.getPhone();
        // Clearing stands in for a new process: after this, isLogin can only become true by
        // restoring the saved values while WelcomeActivity opens.
        session.clear();
        AppStart.open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        assertTrue(session.isLogin());
        assertEquals(token, session.getAccessToken());
        assertEquals(name, session.getNickname());
        // Confirms that the phone read before the clear is the one typed at login, so the next
        // assertion compares against the right value.
        assertEquals(PHONE, phone);
        assertEquals(phone, session.getPhone());
    }

    /** Core: quick re-login reads the saved (AES-encoded) password back and logs in again (OauthFragment). */
    @Test
    public void quickReloginUsesSavedPassword() throws Exception {
        assertTrue(AppStart.login(PHONE, PASSWORD));
        // The saved password must not be stored as the plain text that was typed.
        assertFalse(PASSWORD.equals(LoginModel.getSavedPassword()));
        AppInitializer.getInstance().getSession().clear();
        // With the session cleared but the last login still saved, the login screen is expected to
        // show the fragment tagged "fragment_oauth".
        FragmentActivity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("fragment_oauth"));
        login.findViewById(R.id.oauth_btn).performClick();
        // Login finishes asynchronously, so the test polls for up to 10 seconds instead of
        // checking right away.
        assertTrue(AppStart.waitFor(() -> AppInitializer.getInstance().getSession().isLogin(), 10000));
    }

    /** Core: an event posted through EventBusManager reaches the app's @Subscribe method (MainActivity closes on ReservedEntityOne). */
    @Test
    public void postedEventReachesSubscriber() throws Exception {
        // Follows at most three started screens from the launcher, and the last one must be
        // MainActivity.
        Activity main = AppStart.launch(3);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        EventBusManager.getInstance().post(new ReservedEntityOne());
        // Checked with no looper idle after post, so delivery has to happen within the post call
        // itself.
        assertTrue(main.isFinishing());
    }

    /** Core: each value LoginModel saves after a phone or a third-party login reads back from its own slot. */
    @Test
    public void loginModelSlotsReadBack() {
        RegionInfo member = new RegionInfo();
        member.setName("Lily");
        member.setPortraitUrl("p1.png");
        member.setMotto("hello");
        LoginResult result = new LoginResult();
        result.setToken("tok-1");
        result.setMember(member);

        // A phone login with type 0 fills the phone, password, name, icon, token and extra slots
        // from result.
        LoginModel.saveLastLoginInfo(PHONE, PASSWORD, 0, result);
        assertEquals("0", LoginModel.getSavedLoginType());
        assertEquals(PHONE, LoginModel.getLastPhone());
        assertEquals("Lily", LoginModel.getSavedUserName());
        assertEquals("p1.png", LoginModel.getSavedUserIcon());
        assertEquals("tok-1", LoginModel.getSavedToken());
        assertEquals("hello", LoginModel.getSavedExtra());
        assertEquals(PASSWORD, AesCipher.decode(LoginModel.getSavedPassword()));

        // A third-party login with gender 2 and type 3 overwrites the type, and the asserts below
        // require it to blank the phone and password slots.
        LoginModel.saveLastOtherLoginInfo("uid-9", 2, 3, result);
        assertEquals("3", LoginModel.getSavedLoginType());
        assertEquals("uid-9", LoginModel.getOtherUid());
        assertEquals("2", LoginModel.getOtherGender());
        assertEquals("", LoginModel.getLastPhone());
        assertEquals("", AesCipher.decode(LoginModel.getSavedPassword()));
    }
}
