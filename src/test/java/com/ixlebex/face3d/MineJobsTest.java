/*
 * Robolectric tests that drive the app's mine tab and the screens it leads to, against the
 * responses the app gets while the tests run. Each test calls start() to open the launcher
 * activity, take the MainActivity it starts and log in as one of two members. relogin() then
 * switches members. The singleton session, the latest shown dialog and the latest toast are shared
 * by the app and the assertions, so their order matters: a toast or dialog is read right after the
 * click that produces it. Rows in lists are matched through the adapter data and clicked after a
 * forced layout. Several tests first run miaFollowsAndComments() so that the first member has a
 * fan, a follow message and a fresh comment.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlebex.face3d.bean.AddressBean;
import com.ixlebex.face3d.common.webview.WebActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.ixlebex.face3d.module.mine.about.AboutActivity;
import com.ixlebex.face3d.module.mine.accountSecurity.AccountSecurityActivity;
import com.ixlebex.face3d.module.mine.addressManager.AddressManagerActivity;
import com.ixlebex.face3d.module.mine.cutHeadImage.CutHeadImageActivity;
import com.ixlebex.face3d.module.mine.feedback.FeedbackActivity;
import com.ixlebex.face3d.module.mine.focusAndFocused.FocusAndFocusedActivity;
import com.ixlebex.face3d.module.mine.homePage.HomePageActivity;
import com.ixlebex.face3d.module.mine.myNews.MyNewsActivity;
import com.ixlebex.face3d.module.mine.personalData.PersonalDataActivity;
import com.ixlebex.face3d.module.mine.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, settings, home pages, personal data, avatar, fans, addresses, messages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Login phones of the two test members. Both log in with the same password, set in relogin().
     */
    private static final String LILY = "13800000001", MIA = "13800000002";

    /** ButterKnife's click debouncer is static and re-enables clicks by a post: let it run before the next test. */
    @After
    public void settle() {
        AppStart.idle(100);
    }

    /** The launcher, then the main screen, then the login screen as the given member. */
    private static Activity start(String phone) throws Exception {
        // The launcher activity is found through the package manager: the class name of the first
        // activity that answers MAIN/LAUNCHER is set on the intent. That activity must then start
        // MainActivity, or next() fails its assertion.
        AppStart.prepareDevice();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppStart.open(launcher.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name));
        Activity main = next(MainActivity.class);
        // The login screen is opened on top, and the returned main activity is kept so tests can
        // open its mine tab after switching members.
        relogin(phone);
        return main;
    }

    /** Clears the session as the app's logout does and logs in on the login screen (its phone form). */
    private static void relogin(String phone) throws Exception {
        // The session is cleared before the login screen opens, so this works whether a member is
        // logged in or not. It also means me() changes to the new member afterwards.
        UserManager.getInstance().clear();
        Activity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The login screen may open without its phone form. Clicking go_login_main_tv switches to
        // that form, and the 1000 ms idle gives it time to appear before the fields are filled.
        if (login.findViewById(R.id.phone_et) == null) {
            login.findViewById(R.id.go_login_main_tv).performClick();
            AppStart.idle(1000);
        }
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText("face3d2024");
        // Success is judged only by the session reporting a login within 10000 ms. The test fails
        // on a wrong password or if no reply arrives in time.
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppStart.waitFor(() -> UserSession.getInstance().getSession().isLogin(), 10000));
    }

    /**
     * Member id of whoever is logged in now. Callers read it before relogin() when they need the
     * other member's id later, as homePagesListWorksAndPraise does with lily.
     */
    private static long me() {
        return UserSession.getInstance().getSession().getMemberId();
    }

    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        // Takes the next activity the app started, waiting up to 5000 ms. The test fails if that
        // activity is not cls, and otherwise the activity is opened so the test can act on it.
        Intent intent = AppStart.nextStarted(5000);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return AppStart.open(intent);
    }

    private static void mineTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(3).performClick();
        AppStart.idle(500);
    }

    private static void click(Activity a, int id) {
        // Every click is followed by a 500 ms idle so that posted work, such as dialogs, toasts
        // and started intents, exists before the next assertion.
        a.findViewById(id).performClick();
        AppStart.idle(500);
    }

    private static String text(Object root, int id) {
        // The root must be an Activity or a Dialog. Anything else, or a view that is not a
        // TextView, ends in a ClassCastException.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, parent before children: it returns the first view of type cls in child
        // order. It returns null when none matches, and also when v is null, because both checks
        // are false then.
        if (cls.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView dialogList() {
        // The first ListView inside the latest dialog's window. The gender and district pickers
        // show their choices this way.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        // Only works for lists whose adapter is a BaseRecyclerAdapter. T is unchecked, so a wrong
        // element type only fails where an item is used.
        return ((BaseRecyclerAdapter<T>) list.getAdapter()).getData();
    }

    /** The list of a home page's pager page (0 works ... 3 praise on the own page). */
    private static RecyclerView page(Activity home, int page) {
        ViewPager vp = home.findViewById(R.id.home_page_vp);
        // Takes the first RecyclerView inside the view of the pager fragment at index page.
        return find(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(page).getView(), RecyclerView.class);
    }

    private static <T> int row(RecyclerView list, Predicate<T> match) {
        // Index of the first adapter item that matches, or -1 when none does or the data list is
        // null. Tests compare these indexes to see a state change, for example -1 to 1 when a like
        // lands.
        List<T> all = items(list);
        for (int i = 0; all != null && i < all.size(); i++) {
            if (match.test(all.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the list out and clicks the view (0: the row itself) in the row at position. */
    private static void clickInRow(RecyclerView list, int position, int viewId) {
        // Without a measure and a layout, the list has created no view holders. The fixed 720x4000
        // px box must be tall enough to hold the wanted row, otherwise
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        AppStart.idle(500);
    }

    /** A picture file as the camera or the gallery would leave it. */
    private static File picture(String path) throws Exception {
        File file = new File(path);
        // Parent folders are made first so that the FileOutputStream can open a path that is not
        // there yet, such as a cache subfolder.
        file.getParentFile().mkdirs();
        // A plain 640x480 picture in one colour, saved as JPEG at quality 90. The content does not
        // matter, only that the app can decode and upload it.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc87850);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** As Mia: on Lily's home page follows her anew (unfollowing first if she follows) and comments on her work. */
    private static void miaFollowsAndComments(long lily, String comment) throws Exception {
        // Leaves Mia logged in. Every caller logs Lily back in afterwards.
        relogin(MIA);
        Activity home = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("from_intent", "from_other").putExtra("memberId", lily));
        // Both the follow label and the first work must have loaded: the label decides the click
        // count below, and the work's id is needed for the comment.
        assertTrue(AppStart.waitFor(() -> text(home, R.id.focus_or_change_data_tv).length() > 0
                && !items(page(home, 0)).isEmpty(), 10000));
        // Ends with a fresh follow. When the label reads 关注 the loop starts at 1, so one click
        // follows. Otherwise it runs twice, first unfollowing and then following, so a new follow
        // message is sent each time.
        for (int i = text(home, R.id.focus_or_change_data_tv).equals("关注") ? 1 : 0; i < 2; i++) {
            String before = text(home, R.id.focus_or_change_data_tv);
            click(home, R.id.focus_or_change_data_llyt);
            // Each click has to change the label before the next one. Two quick clicks could
            // otherwise act on the same state.
            assertTrue(AppStart.waitFor(() -> !text(home, R.id.focus_or_change_data_tv).equals(before), 10000));
        }
        // The comment is sent through CommentModel directly rather than through the UI. It goes to
        // Lily's first work, and the reply member id is hers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment", comment);
        params.put("replyMemberId", lily);
        params.put("flag", 1);
        params.put("memberWorksId", ((WorkItem) items(page(home, 0)).get(0)).getId());
        // A one-element array lets the anonymous callback hand the result code back to the waiting
        // lambda. A failure code is stored too, but only "0000" ends the wait with success.
        String[] code = {null};
        new CommentModel().submitComment(params, new ResultCallback<String>() {
            @Override public void onStart() { }
            @Override public void onSuccess(String data, String c) { code[0] = c; }
            @Override public void onFailure(String des, String c) { code[0] = c; }
            @Override public void onError() { }
            @Override public void onParseError() { }
        });
        assertTrue(AppStart.waitFor(() -> "0000".equals(code[0]), 10000));
    }

    /** After Mia follows and comments, Lily's mine tab shows her name, fans and the unread-message icon. */
    @Test
    public void mineDashboard() throws Exception {
        Activity main = start(LILY);
        miaFollowsAndComments(me(), "G1 " + System.nanoTime());
        relogin(LILY);
        mineTab(main);
        // The pattern accepts only a positive count with no leading zero: "12" passes, "0" and ""
        // do not. So at least Mia's follow must show.
        assertTrue(AppStart.waitFor(() -> text(main, R.id.fans_num_tv).matches("[1-9][0-9]*"), 10000));
        assertEquals("Lily", text(main, R.id.user_name_tv));
        ImageView notice = main.findViewById(R.id.notice_iv);
        // The unread icon is checked by the resource the drawable was created from, which
        // Robolectric's shadow records.
        assertEquals(R.mipmap.have_unread_notice, shadowOf(notice.getDrawable()).getCreatedFromResId());
    }

    /** Settings: opened from the mine tab with request 601; leads to about and account security, whose logout ends the session. */
    @Test
    public void settingsLeadToAboutSecurityAndLogout() throws Exception {
        Activity main = start(MIA);
        mineTab(main);
        click(main, R.id.go_setting_rlyt);
        // The mine tab must start settings for a result with request code 601.
        assertEquals(601, shadowOf(main).getNextStartedActivityForResult().requestCode);
        Activity setting = next(SettingActivity.class);
        click(setting, R.id.setting_about_llyt);
        // About is opened and left alone. The test goes on clicking on the settings activity,
        // which still exists under it.
        next(AboutActivity.class);
        click(setting, R.id.setting_account_security_llyt);
        Activity security = next(AccountSecurityActivity.class);
        assertEquals(MIA, text(security, R.id.account_security_phone_tv));
        click(security, R.id.account_change_security_logout_tv);
        assertTrue(AppStart.waitFor(() -> !UserSession.getInstance().getSession().isLogin(), 10000));
        // After logout the app must start MainActivity, within 3000 ms.
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(3000).getComponent().getClassName());
    }

    /** Mia likes a work on Lily's home page (no inspiration tab there); it is in the praise list of her own page. */
    @Test
    public void homePagesListWorksAndPraise() throws Exception {
        Activity main = start(LILY);
        // Lily's id is read while she is logged in, before switching to Mia.
        long lily = me();
        relogin(MIA);
        Activity other = AppStart.open(new Intent(main, HomePageActivity.class)
                .putExtra("from_intent", "from_other").putExtra("memberId", lily));
        RecyclerView works = page(other, 0);
        assertTrue(AppStart.waitFor(() -> items(works).size() >= 2, 10000));
        assertEquals("Lily", text(other, R.id.home_page_user_name_tv));
        // On another member's page the inspiration tab is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.select_tab_inspiration_layout).getVisibility());
        long work = ((WorkItem) items(works).get(1)).getId();
        Predicate<WorkItem> liked = w -> w.getId() == work && w.getPraiseState() == 1;
        // Ends with a fresh like on the second work. If it is not liked yet, one click is enough.
        // If it is liked, two clicks unlike and then like it again. Each click waits for row() to
        // change, between -1 and 1, before the next.
        for (int i = row(works, liked) < 0 ? 1 : 0; i < 2; i++) {
            int before = row(works, liked);
            // Position 1 is the row of items(works).get(1), the work chosen above.
            clickInRow(works, 1, R.id.work_list_praise_llyt);
            assertTrue(AppStart.waitFor(() -> row(works, liked) != before, 10000));
        }
        // The like must leave the work at position 1.
        assertEquals(1, row(works, liked));
        mineTab(main);
        click(main, R.id.my_praise_rlyt);
        Activity mine = next(HomePageActivity.class);
        // Page 3 of one's own home page is the praise list, and the work must appear in it.
        assertTrue(AppStart.waitFor(() -> row(page(mine, 3), liked) >= 0, 10000));
    }

    /** An empty nickname is refused; motto, birthday and gender picked on Mia's personal data come back from the server. */
    @Test
    public void editPersonalData() throws Exception {
        Activity main = start(MIA);
        mineTab(main);
        click(main, R.id.mine_userinfo_rlyt);
        click(next(HomePageActivity.class), R.id.focus_or_change_data_llyt);
        Activity edit = next(PersonalDataActivity.class);
        // A single space counts as no nickname: saving it must show the 请输入昵称！ toast and nothing
        // else.
        type(edit, R.id.user_info_name_et, " ");
        click(edit, R.id.toolbar_menu_rlyt);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.user_info_name_et, "Mia");
        String motto = "G3 " + System.nanoTime();
        type(edit, R.id.user_info_brief_et, motto);
        click(edit, R.id.user_info_birthday_tv);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the field must read 1990-03-07.
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(500);
        assertEquals("1990-03-07", text(edit, R.id.user_info_birthday_tv));
        click(edit, R.id.user_info_gender_llyt);
        // Picks the first entry of the gender list, which must set the field to 男.
        dialogList().performItemClick(null, 0, 0);
        assertEquals("男", text(edit, R.id.user_info_genter_tv));
        click(edit, R.id.toolbar_menu_rlyt);
        // A save that succeeds closes the screen. The wait fails if the save is refused.
        assertTrue(AppStart.waitFor(edit::isFinishing, 10000));
        // Logging in again reloads the session, so the birthday and motto checked below are those
        // kept by the server, not the screen's local state.
        relogin(MIA);
        Activity home = AppStart.open(new Intent(main, HomePageActivity.class).putExtra("from_intent", "from_mine"));
        assertTrue(AppStart.waitFor(() -> text(home, R.id.home_page_user_brief_tv).equals(motto), 10000));
        assertEquals("1990-03-07", UserSession.getInstance().getSession().getBirthday());
        ImageView gender = home.findViewById(R.id.home_page_user_gender_iv);
        assertEquals(R.mipmap.man, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    /** Mia's avatar from a gallery picture: cropped, uploaded, and her portrait from then on. */
    @Test
    public void changeAvatar() throws Exception {
        Activity main = start(MIA);
        // The old portrait, to prove the upload changed it.
        String before = UserSession.getInstance().getSession().getHeadImg();
        Activity edit = AppStart.open(new Intent(main, PersonalDataActivity.class));
        click(edit, R.id.user_info_head_llyt);
        // The photo dialog's gallery entry must start ACTION_GET_CONTENT for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wallet_gallery_layout).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File file = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/g4.jpg");
        // The picked picture is handed back as a file Uri, as a gallery app would return it, so
        // the app opens the crop screen.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity crop = next(CutHeadImageActivity.class);
        click(crop, R.id.cut_head_image_confirm_tv);
        // The confirm button crops and uploads; the crop screen closes when that finishes. The
        // longer 15000 ms allows for the upload.
        assertTrue(AppStart.waitFor(crop::isFinishing, 15000));
        String head = UserSession.getInstance().getSession().getHeadImg();
        assertFalse(head.isEmpty() || head.equals(before));
        relogin(MIA);
        // After a fresh login the session carries the same new portrait, so it was stored by the
        // server.
        assertEquals(head, UserSession.getInstance().getSession().getHeadImg());
    }

    /** Lily's fans list shows Mia; following back makes them mutual, and unfollowing asks first. */
    @Test
    public void fansAndFollows() throws Exception {
        Activity main = start(LILY);
        miaFollowsAndComments(me(), "G5 " + System.nanoTime());
        relogin(LILY);
        mineTab(main);
        click(main, R.id.go_fans_llyt);
        // The fans list is the RecyclerView inside the focus_and_focused_srlv view.
        RecyclerView fans = find(next(FocusAndFocusedActivity.class).findViewById(R.id.focus_and_focused_srlv), RecyclerView.class);
        Predicate<ContactCard> mia = c -> "Mia".equals(c.getName());
        assertTrue(AppStart.waitFor(() -> row(fans, mia) >= 0, 10000));
        clickInRow(fans, row(fans, mia), R.id.go_focus_rlyt);
        // After following back, Mia's card must carry "2" in getEmail. After the confirmed
        // unfollow below, it must carry "0".
        assertTrue(AppStart.waitFor(() -> row(fans, mia.and(c -> "2".equals(c.getEmail()))) >= 0, 10000));
        clickInRow(fans, row(fans, mia), R.id.each_focus_rlyt);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定取消关注?", text(confirm, android.R.id.message));
        // button1 is the dialog's positive button, which confirms the unfollow.
        confirm.findViewById(android.R.id.button1).performClick();
        assertTrue(AppStart.waitFor(() -> row(fans, mia.and(c -> "0".equals(c.getEmail()))) >= 0, 10000));
    }

    /** Addresses picked for the store: a bad phone and an empty receiver are refused; add with district and default, edit, delete, select. */
    @Test
    public void manageAddresses() throws Exception {
        Activity main = start(LILY);
        // intent_from 801 opens the manager in pick mode. Picking a row later must return result
        // code 801.
        Activity manager = AppStart.open(new Intent(main, AddressManagerActivity.class).putExtra("intent_from", 801));
        RecyclerView list = manager.findViewById(R.id.address_manager_rclv);
        click(manager, R.id.toolbar_menu_rlyt);
        // The add screen's intent is kept so its result can be fed back to the manager by hand
        // below.
        Intent addIntent = AppStart.nextStarted(3000);
        Activity add = AppStart.open(addIntent);
        // A seven-digit phone is refused with phone_rule_error_tip. After that, a valid phone with
        // no receiver name is refused with "missing receiverName", which the test waits for, and
        // the screen must stay open.
        type(add, R.id.add_address_phone_et, "1234567");
        type(add, R.id.add_address_detail_et, "1 Lake Road");
        click(add, R.id.toolbar_menu_rlyt);
        assertEquals(add.getString(R.string.phone_rule_error_tip), ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_address_phone_et, "13912345678");
        click(add, R.id.toolbar_menu_rlyt);
        assertTrue(AppStart.waitFor(() -> "missing receiverName".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(add.isFinishing());
        String name = "G6 " + System.nanoTime();
        type(add, R.id.add_address_name_et, name);
        click(add, R.id.add_address_district_llyt);
        // The district picker has up to four levels. Each level waits for its choices and takes
        // the first one. The loop stops early once the dialog closes.
        for (int level = 0; level < 4 && ShadowDialog.getLatestDialog().isShowing(); level++) {
            ListView districts = dialogList();
            assertTrue(AppStart.waitFor(() -> districts.getAdapter().getCount() > 0, 5000));
            districts.performItemClick(null, 0, 0);
            AppStart.idle(200);
        }
        assertTrue(text(add, R.id.add_address_district_tv).length() > 0);
        click(add, R.id.add_address_default_iv);
        click(add, R.id.toolbar_menu_rlyt);
        assertTrue(AppStart.waitFor(add::isFinishing, 10000));
        // Result code 802 is delivered to the manager with no data. The wait that follows shows
        // the list picking up the new default address.
        shadowOf(manager).receiveResult(addIntent, 802, null);
        Predicate<AddressBean> mine = a -> name.equals(a.getReceiverName());
        assertTrue(AppStart.waitFor(() -> row(list, mine.and(a -> a.getIsDefault() == 1)) >= 0, 10000));
        // Edit opens the same add screen, filled in from the row; the check below reads the name
        // back from it.
        clickInRow(list, row(list, mine), R.id.address_manager_edit_rlyt);
        Intent editIntent = AppStart.nextStarted(3000);
        Activity edit = AppStart.open(editIntent);
        assertEquals(name, text(edit, R.id.add_address_name_et));
        type(edit, R.id.add_address_detail_et, "2 Hill Road");
        click(edit, R.id.toolbar_menu_rlyt);
        assertTrue(AppStart.waitFor(edit::isFinishing, 10000));
        shadowOf(manager).receiveResult(editIntent, 802, null);
        assertTrue(AppStart.waitFor(() -> row(list, mine.and(a -> "2 Hill Road".equals(a.getReceiverAddress()))) >= 0, 10000));
        int own = row(list, mine);
        long ownId = ((AddressBean) items(list).get(own)).getId();
        // In pick mode, clicking a row's content sets result 801 and puts that address's id in
        // "addressId".
        clickInRow(list, own, R.id.address_manager_content_llyt);
        assertEquals(801, shadowOf(manager).getResultCode());
        assertEquals(ownId, shadowOf(manager).getResultIntent().getLongExtra("addressId", 0));
        // The row is looked up again rather than reusing own, then deleted through the confirm
        // dialog's positive button.
        clickInRow(list, row(list, mine), R.id.address_manager_delete_rlyt);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(AppStart.waitFor(() -> row(list, mine) < 0, 10000));
    }

    /** Lily reads Mia's new comment (and deletes it) and follow in her messages, and opens a system message's page. */
    @Test
    public void readMessages() throws Exception {
        Activity main = start(LILY);
        String comment = "G7 " + System.nanoTime();
        miaFollowsAndComments(me(), comment);
        relogin(LILY);
        mineTab(main);
        click(main, R.id.notice_iv);
        FragmentActivity news = next(MyNewsActivity.class);
        // The fragments are taken in manager order: 0 comments, 1 follow messages, 2 system
        // messages.
        List<android.support.v4.app.Fragment> boxes = news.getSupportFragmentManager().getFragments();
        RecyclerView comments = find(boxes.get(0).getView(), RecyclerView.class);
        Predicate<Album> mia = a -> comment.equals(a.getRemark());
        assertTrue(AppStart.waitFor(() -> row(comments, mia) >= 0, 10000));
        // The comment tab's label starts with 评论( once its count has loaded.
        assertTrue(AppStart.waitFor(() -> text(news, R.id.my_news_comment_tv).startsWith("评论("), 10000));
        clickInRow(comments, row(comments, mia), R.id.item_news_comment_delete_rlyt);
        assertTrue(AppStart.waitFor(() -> row(comments, mia) < 0, 10000));
        click(news, R.id.my_news_state_tv);
        RecyclerView states = find(boxes.get(1).getView(), RecyclerView.class);
        // The newest follow message must be at row 0. miaFollowsAndComments always sends a fresh
        // follow, so it is Mia's.
        assertTrue(AppStart.waitFor(() -> row(states, (Message2 m) -> "started following you".equals(m.getContent())) == 0, 10000));
        click(news, R.id.my_news_system_tv);
        RecyclerView system = find(boxes.get(2).getView(), RecyclerView.class);
        assertTrue(AppStart.waitFor(() -> system.getAdapter().getItemCount() >= 2, 10000));
        // viewId 0 clicks the whole row. The first system message must open WebActivity with a
        // web_url ending in /faq/.
        clickInRow(system, 0, 0);
        Intent web = AppStart.nextStarted(3000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/faq/"));
    }

    /** Feedback from settings: empty text is refused; text with a camera picture is sent and reaches the server. */
    @Test
    public void sendFeedback() throws Exception {
        Activity main = start(MIA);
        // A made-up camera activity is registered so that a query for ACTION_IMAGE_CAPTURE finds
        // one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(AppStart.open(new Intent(main, SettingActivity.class)), R.id.setting_feedback_llyt);
        Activity feedback = next(FeedbackActivity.class);
        click(feedback, R.id.feedback_submit_tv);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.feedback_add_picture_iv);
        Intent shot = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the app will look for the shot: its image directory plus
        // the last segment of the EXTRA_OUTPUT Uri it passed.
        picture(ImageFileUtil.getImageDirectory(feedback) + output.getLastPathSegment());
        shadowOf(feedback).receiveResult(shot, Activity.RESULT_OK, null);
        LinearLayout pictures = feedback.findViewById(R.id.feedback_pictures_llyt);
        // After the shot is accepted, the pictures row must hold two children.
        assertTrue(AppStart.waitFor(() -> pictures.getChildCount() == 2, 5000));
        String content = "G8 " + System.nanoTime();
        type(feedback, R.id.feedback_content_et, content);
        click(feedback, R.id.feedback_submit_tv);
        assertTrue(AppStart.waitFor(feedback::isFinishing, 15000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Reads the whole feedback list from the server; the \A delimiter makes next() return the
        // entire stream.
        try (Scanner all = new Scanner(new URL(UrlConstants.FEEDBACK_BASE_URL + "feedbackList").openStream(), "UTF-8")) {
            // (?s) lets . match newlines. The pattern needs the new text followed by ".jpg" with
            // no "}" in between, so the sent text and its picture name must appear in the same
            // JSON object.
            assertTrue(all.useDelimiter("\\A").next().matches("(?s).*" + content + "[^}]*\\.jpg.*"));
        }
    }
}
