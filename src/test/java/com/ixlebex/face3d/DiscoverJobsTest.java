package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlebex.face3d.common.widget.CameraSurfacePreview;
import com.ixlebex.face3d.common.widget.SwipeRecyclerView;
import com.ixlebex.face3d.module.biu.BiuFragment;
import com.ixlebex.face3d.module.comment.CommentBottomSheetDialogFragment;
import com.ixlebex.face3d.module.find.fragment.FindSubFragment;
import com.ixlebex.face3d.module.find.tagWorkList.TagWorkListActivity;
import com.ixlebex.face3d.module.issue.IssueActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover feed, works, likes, follows, comments and publishing, against the stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {
    private static final String PSW = "face3d2024";
    private static final String MIA = "13800000002";

    /** Starts the app to its main screen and registers a new member there, who stays logged in. */
    private static MainActivity start() throws Exception {
        AppStart.prepareDevice();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppStart.open(new Intent(launcher).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).getComponentInfo().getComponentName()));
        MainActivity main = AppStart.open(AppStart.nextStarted(5000));
        register("139" + String.format("%08d", (long) (Math.random() * 1e8)));
        return main;
    }

    /** Registers the mobile as a user does: login screen, register, SMS code, password twice. */
    private static void register(String mobile) throws Exception {
        UserManager.getInstance().clear();
        Activity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.register_txt).performClick();
        AppStart.idle(500);
        ((EditText) login.findViewById(R.id.register_phone_et)).setText(mobile);
        login.findViewById(R.id.get_verify_code_btn).performClick();
        Activity code = AppStart.open(AppStart.nextStarted(10000));
        ViewGroup cells = code.findViewById(R.id.view_verification);
        EditText typing = (EditText) cells.getChildAt(cells.getChildCount() - 1);
        for (char c : AppStart.smsCode(mobile).toCharArray()) {
            typing.setText(String.valueOf(c));
        }
        code.findViewById(R.id.verify_code_sure_btn).performClick();
        Activity psw = AppStart.open(AppStart.nextStarted(10000));
        ((EditText) psw.findViewById(R.id.psw_et)).setText(PSW);
        ((EditText) psw.findViewById(R.id.psw_again_et)).setText(PSW);
        psw.findViewById(R.id.psw_sure_btn).performClick();
        loggedIn();
    }

    /** Waits for the session, then drops the screens logging in starts. */
    private static void loggedIn() throws Exception {
        assertTrue(AppStart.waitFor(() -> UserSession.getInstance().getSession().isLogin(), 10000));
        while (AppStart.nextStarted(0) != null) {
            AppStart.idle(10);
        }
    }

    /** Logs in with phone and password; after a registration the login screen first offers the last way in. */
    private static void relogin(String phone) throws Exception {
        UserManager.getInstance().clear();
        Activity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        if (login.findViewById(R.id.phone_et) == null) {
            login.findViewById(R.id.go_login_main_tv).performClick();
            AppStart.idle(500);
        }
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_et)).setText(PSW);
        login.findViewById(R.id.login_btn).performClick();
        loggedIn();
    }

    /** A work by a member without a face model, whose share sheet hides its publish item: IssueActivity opened with the
     * extras the sheet gives (the shown face model's id, the look's id, the 3D view's screenshot as JPEG bytes). */
    private static Intent publish(MainActivity main, String title) throws Exception {
        ViewGroup looks = main.findViewById(R.id.main_recycler_view);
        assertTrue(AppStart.waitFor(() -> looks.getChildCount() > 0, 10000));
        Field group = BiuFragment.class.getDeclaredField("faceGroup");
        group.setAccessible(true);
        FaceGroup faces = (FaceGroup) group.get(main.getSupportFragmentManager().findFragmentByTag("fragment_biu"));
        MVCGLView view3d = looks.getChildAt(0).findViewById(R.id.item_main_mvcgl_view);
        Intent intent = new Intent(main, IssueActivity.class).putExtra("modelId", faces.getFaceModel().getId())
                .putExtra("toolId", faces.getItems().get(0).getCreateTime())
                .putExtra("productUrlArray", BitmapUtil.encode(view3d.getScreenshot(MVCFace3DAppData.getInstance().handle)));
        return issue(AppStart.open(intent), title);
    }

    /** On IssueActivity the first tag is picked and the look published with the title; returns the intent the
     * screen then starts. */
    private static Intent issue(Activity issue, String title) throws Exception {
        ViewGroup tags = issue.findViewById(R.id.issue_flowlayout);
        assertTrue(AppStart.waitFor(() -> tags.getChildCount() > 0, 10000));
        ((EditText) issue.findViewById(R.id.issue_et)).setText(title);
        assertTrue(!issue.findViewById(R.id.issue_btn).isEnabled());
        tags.getChildAt(0).performClick();
        AppStart.idle(100);
        assertTrue(issue.findViewById(R.id.issue_btn).isEnabled());
        issue.findViewById(R.id.issue_btn).performClick();
        Intent next = AppStart.nextStarted(10000);
        assertNotNull(next);
        return next;
    }

    /** A fresh member who made a face model with the camera from the Biu tab's models dialog (as FaceJobsTest.makeFaceModelWithCamera),
     * back on the Biu tab with the look on that face. */
    private static MainActivity withFaceModel() throws Exception {
        AppStart.prepareDevice();
        Camera.CameraInfo front = new Camera.CameraInfo(); // its 640x480 preview comes upright
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        CameraCharacteristics sensor = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(sensor).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        shadowOf(sensor).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", sensor);
        register("139" + String.format("%08d", (long) (Math.random() * 1e8)));
        AppStart.launch(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppStart.nextStarted(5000)).setup();
        MainActivity main = controller.get();
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.main_load_model_rlyt).getVisibility() == View.GONE, 15000));
        main.findViewById(R.id.material_library_iv).performClick();
        AppStart.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.new_form_iv).performClick();
        Intent capture = AppStart.nextStarted(3000);
        controller.pause().stop();
        Activity input = AppStart.open(capture);
        Field preview = CameraSurfacePreview.class.getDeclaredField("mCamera");
        preview.setAccessible(true);
        Camera camera = (Camera) preview.get(input.findViewById(R.id.gl_view));
        Camera.Parameters parameters = camera.getParameters(); // a phone's camera gives its view angles
        parameters.set("horizontal-view-angle", "62.0");
        parameters.set("vertical-view-angle", "48.0");
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame(0));
        AppStart.idle(100);
        input.findViewById(R.id.input_start_llyt).performClick();
        for (int shift : new int[]{-60, -30, 60, 30}) {
            for (int i = 0; i < 3; i++) {
                shadowOf(camera).invokePreviewCallback(frame(shift));
            }
            AppStart.idle(4000);
        }
        Activity result = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(result::isFinishing, 20000));
        controller.restart().resume();
        AppStart.idle(1000);
        return main;
    }

    /** An NV21 640x480 camera frame: a light face oval, shifted by the head turn, on a dark ground. */
    private static byte[] frame(int shift) {
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, 640 * 480, f.length, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                double dx = (x - 320 - shift) / 150.0, dy = (y - 240) / 200.0;
                f[y * 640 + x] = (byte) (dx * dx + dy * dy <= 1 ? 200 : 40);
            }
        }
        return f;
    }

    private static FindSubFragment sub(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindSubFragment && f.getArguments().getInt("bundle_key_type") == type) {
                return (FindSubFragment) f;
            }
        }
        return null;
    }

    /** The row of the feed tab showing the title, or null. */
    private static View row(MainActivity main, int type, String title) {
        FindSubFragment f = sub(main, type);
        if (f == null || f.getView() == null) {
            return null;
        }
        RecyclerView list = list(main, type);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.find_list_title_tv);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void openFind(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(1).performClick();
        AppStart.idle(500);
    }

    /** A member with a face model publishes the look from the Biu tab's share sheet; the work lands on the feed,
     * which opens on its following tab, that once: a feed opened later starts on the recommended tab. */
    @Test
    public void publishLookShowsFollowingTab() throws Exception {
        MainActivity main = withFaceModel();
        tap(((ViewGroup) main.findViewById(R.id.main_recycler_view)).getChildAt(0), R.id.main_share_img);
        tap(dialog(ShareDialog.class).getWindow().getDecorView(), R.id.share_issue_iv);
        String title = "C10 look " + System.nanoTime();
        Intent next = issue(AppStart.open(AppStart.nextStarted(3000)), title);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.onNewIntent(next);
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.find_view_pager) != null
                && ((ViewPager) main.findViewById(R.id.find_view_pager)).getCurrentItem() == 1, 5000));
        main.findViewById(R.id.find_recommend_tab_layout).performClick();
        assertTrue(AppStart.waitFor(() -> row(main, 0, title) != null, 10000));
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get(); // the feed opened anew
        openFind(later);
        assertEquals(0, ((ViewPager) later.findViewById(R.id.find_view_pager)).getCurrentItem());
    }

    /** Another member sees the new work on the recommended tab, and on the following tab (pulled down) once
     * following its author, in place of the not-following tip that the tab showed its author; pulling the recommended
     * list up loads its next page. */
    @Test
    public void feedRecommendedAndFollowing() throws Exception {
        MainActivity main = start();
        String title = newWork(main, "C1", false);
        View tip = sub(main, 1).getView().findViewById(R.id.find_sub_empty_rlyt);
        assertTrue(AppStart.waitFor(() -> tip.getVisibility() == View.VISIBLE, 10000));
        relogin(MIA);
        pull((View) list(main, 0).getParent(), false); // the feed again, as Mia: the author's work offers a follow
        assertTrue(AppStart.waitFor(() -> row(main, 0, title) != null
                && row(main, 0, title).findViewById(R.id.find_focus_statu_rlyt).getVisibility() == View.VISIBLE, 10000));
        tap(row(main, 0, title), R.id.find_focus_statu_rlyt);
        assertTrue(AppStart.waitFor(() -> text(row(main, 0, title), R.id.find_focus_statu_tv).equals("已关注"), 10000));
        main.findViewById(R.id.find_attention_tab_layout).performClick();
        pull((View) list(main, 1).getParent(), false);
        assertTrue(AppStart.waitFor(() -> row(main, 1, title) != null, 10000));
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, sub(main, 1).getView().findViewById(R.id.find_work_list_srlv).getVisibility());
        RecyclerView list = list(main, 0);
        int before = list.getAdapter().getItemCount();
        list.scrollToPosition(before - 1);
        AppStart.idle(100);
        pull((View) list.getParent(), true);
        assertTrue(AppStart.waitFor(() -> before < FindPresenter.pageSize || list.getAdapter().getItemCount() > before, 10000));
    }

    /** The tag row opens the works of a tag, with the new work in them; so does the all-tags dialog. */
    @Test
    public void worksByTag() throws Exception {
        MainActivity main = start();
        String title = newWork(main, "C2", false);
        ViewGroup tagRow = sub(main, 0).getView().findViewById(R.id.find_sub_flowlayout);
        assertTrue(AppStart.waitFor(() -> tagRow.getChildCount() > 0, 10000));
        tagRow.getChildAt(0).performClick();
        Activity byTag = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> hasText(byTag.findViewById(R.id.tag_work_list_srlv), title), 10000));
        sub(main, 0).getView().findViewById(R.id.find_sub_all_tag_iv).performClick();
        assertTrue(AppStart.waitFor(() -> dialog(TagDialog.class) != null, 10000));
        ViewGroup all = dialog(TagDialog.class).findViewById(R.id.find_sub_tag_dialog_flowlayout);
        assertTrue(all.getChildCount() >= tagRow.getChildCount());
        all.getChildAt(0).performClick();
        assertEquals(TagWorkListActivity.class.getName(), AppStart.nextStarted(3000).getComponent().getClassName());
    }

    /** Liking a work on the feed counts it; unliking takes it back. */
    @Test
    public void likeAndUnlike() throws Exception {
        MainActivity main = start();
        String title = newWork(main, "C3", true);
        tap(row(main, 0, title), R.id.find_list_praise_llyt);
        assertTrue(AppStart.waitFor(() -> text(row(main, 0, title), R.id.find_list_praise_num_tv).equals("1"), 10000));
        tap(row(main, 0, title), R.id.find_list_praise_llyt);
        assertTrue(AppStart.waitFor(() -> text(row(main, 0, title), R.id.find_list_praise_num_tv).equals("0"), 10000));
    }

    /** Following a work's author from the feed; unfollowing asks first, and cancelling keeps the follow. */
    @Test
    public void followAndUnfollow() throws Exception {
        MainActivity main = start();
        String title = newWork(main, "C4", true);
        tap(row(main, 0, title), R.id.find_focus_statu_rlyt);
        assertTrue(AppStart.waitFor(() -> text(row(main, 0, title), R.id.find_focus_statu_tv).equals("已关注"), 10000));
        tap(row(main, 0, title), R.id.find_focus_statu_rlyt);
        dialog(ConfirmDialog.class).findViewById(android.R.id.button2).performClick();
        AppStart.idle(500);
        assertEquals("已关注", text(row(main, 0, title), R.id.find_focus_statu_tv));
        tap(row(main, 0, title), R.id.find_focus_statu_rlyt);
        dialog(ConfirmDialog.class).findViewById(android.R.id.button1).performClick();
        assertTrue(AppStart.waitFor(() -> text(row(main, 0, title), R.id.find_focus_statu_tv).equals("关注"), 10000));
    }

    /** A work opened from the feed shows its title and its model in 3D, and the Biu toggle lays its labels. */
    @Test
    public void workDetailIn3d() throws Exception {
        Activity detail = othersWork("C5");
        MVCGLView view3d = detail.findViewById(R.id.work_detail_surface_view);
        assertTrue(AppStart.waitFor(() -> view3d.model != null && view3d.styleResources != null, 10000));
        detail.findViewById(R.id.biu_btn).performClick();
        ViewGroup labels = detail.findViewById(R.id.work_detail_tag_flyt);
        assertTrue(AppStart.waitFor(() -> labels.getChildCount() > 0, 10000));
        assertNotNull(labels.getChildAt(0).findViewById(R.id.model_tag_left_tv));
    }

    /** A member collects a work and uncollects it; the count follows. */
    @Test
    public void favouriteWork() throws Exception {
        Activity detail = othersWork("C6");
        tap(detail.getWindow().getDecorView(), R.id.work_detail_collet_llyt);
        assertTrue(AppStart.waitFor(() -> text(detail, R.id.work_detail_collet_count_tv).equals("1"), 10000));
        tap(detail.getWindow().getDecorView(), R.id.work_detail_collet_llyt);
        assertTrue(AppStart.waitFor(() -> text(detail, R.id.work_detail_collet_count_tv).equals("0"), 10000));
    }

    /** The member's inspiration (the Biu tab's look kept on the own face), opened from the own page's inspiration
     * list, is dropped and kept again on its detail screen; back on the page the list holds it anew. */
    @Test
    public void toggleInspiration() throws Exception {
        MainActivity main = withFaceModel();
        String look = text(main, R.id.main_title_txt);
        ImageView kept = ((ViewGroup) main.findViewById(R.id.main_recycler_view)).getChildAt(0).findViewById(R.id.main_collet_img);
        kept.performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(kept.getDrawable()).getCreatedFromResId() == R.mipmap.inspirationed, 10000));
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(3).performClick();
        tap(main.getWindow().getDecorView(), R.id.my_inspiration_rlyt);
        Activity home = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> shown(home.findViewById(R.id.home_page_vp), look) != null, 10000));
        View row = (View) shown(home.findViewById(R.id.home_page_vp), look).getParent();
        BaseRecyclerAdapter<?> items = (BaseRecyclerAdapter<?>) ((RecyclerView) row.getParent()).getAdapter();
        long first = ((WorkItem) items.getData().get(0)).getId();
        row.performClick();
        Activity detail = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> text(detail, R.id.work_detail_title_txt).equals(look), 10000));
        ImageView mark = detail.findViewById(R.id.work_detail_inspiration_img);
        for (int icon : new int[]{R.mipmap.inspiration, R.mipmap.inspirationed}) {
            tap(detail.getWindow().getDecorView(), R.id.work_detail_inspiration_llyt);
            assertTrue(AppStart.waitFor(() -> shadowOf(mark.getDrawable()).getCreatedFromResId() == icon, 10000));
        }
        detail.onBackPressed();
        assertTrue(AppStart.waitFor(() -> items.getData().size() == 1 && ((WorkItem) items.getData().get(0)).getId() != first, 10000));
    }

    /** The author opens the work from the own page and deletes it after confirming; it leaves the feed. */
    @Test
    public void deleteOwnWork() throws Exception {
        MainActivity main = start();
        String title = newWork(main, "C7", false);
        tap(row(main, 0, title), R.id.find_list_head_iv);
        Activity home = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> hasText(home.findViewById(R.id.home_page_vp), title), 10000));
        ((View) home.findViewById(R.id.work_list_title_tv).getParent()).performClick();
        Activity detail = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> text(detail, R.id.work_detail_title_txt).equals(title), 10000));
        detail.findViewById(R.id.work_detail_share_llyt).performClick();
        dialog(ShareDialog.class).findViewById(R.id.work_delete_llyt).performClick();
        dialog(ConfirmDialog.class).findViewById(android.R.id.button1).performClick();
        assertTrue(AppStart.waitFor(detail::isFinishing, 10000));
        assertEquals("作品删除成功~", ShadowToast.getTextOfLatestToast());
        pull((View) list(main, 0).getParent(), false);
        assertTrue(AppStart.waitFor(() -> row(main, 0, title) == null, 10000));
    }

    /** Comments on a work: an empty one is refused with the code's toast, a written one is listed. */
    @Test
    public void readAndPostComments() throws Exception {
        View sheet = commentSheet(othersWork("C8"));
        assertTrue(AppStart.waitFor(() -> text(sheet, R.id.comment_all_title_tv).equals("0条评论"), 10000));
        sheet.findViewById(R.id.comment_input_tv).performClick();
        Dialog input = dialog(InputDialog.class);
        say(input, "");
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast());
        say(input, "Lovely look");
        assertTrue(AppStart.waitFor(() -> text(sheet, R.id.comment_all_title_tv).equals("1条评论")
                && hasText(sheet.findViewById(R.id.comment_list_srlv), "Lovely look"), 10000));
    }

    /** Replies to a comment show under it; with two, its thread opens, listing them and taking another. */
    @Test
    public void commentThreadAndReplies() throws Exception {
        View sheet = commentSheet(othersWork("C9"));
        sheet.findViewById(R.id.comment_input_tv).performClick();
        Dialog input = dialog(InputDialog.class);
        say(input, "First");
        RecyclerView list = ((SwipeRecyclerView) sheet.findViewById(R.id.comment_list_srlv)).getRecyclerView();
        assertTrue(AppStart.waitFor(() -> hasText(list, "First"), 10000));
        tap(list.getChildAt(0), R.id.item_comment_comment_tv);
        say(input, "Reply one");
        assertTrue(AppStart.waitFor(() -> hasText(list, "Reply one"), 10000));
        tap(list.getChildAt(0), R.id.item_comment_child_comment_tv);
        say(input, "Reply two");
        assertTrue(AppStart.waitFor(() -> hasText(list, "共2条回复>"), 10000));
        tap(list.getChildAt(0), R.id.item_comment_sub_comment_size_tv);
        Activity thread = AppStart.open(AppStart.nextStarted(3000));
        View replies = thread.findViewById(R.id.comment_detail_list_srlv);
        assertTrue(AppStart.waitFor(() -> text(thread, R.id.comment_detail_comment_tv).equals("First")
                && hasText(replies, "Reply one") && hasText(replies, "Reply two"), 10000));
        thread.findViewById(R.id.comment_detail_input_tv).performClick();
        say(dialog(InputDialog.class), "Reply three");
        assertTrue(AppStart.waitFor(() -> hasText(replies, "Reply three"), 10000));
    }

    /** Publishes a look titled after the job; optionally logs in as Mia; opens the feed showing the work. */
    private static String newWork(MainActivity main, String job, boolean asMia) throws Exception {
        String title = job + " look " + System.nanoTime();
        publish(main, title);
        if (asMia) {
            relogin(MIA);
        }
        openFind(main);
        assertTrue(AppStart.waitFor(() -> row(main, 0, title) != null, 10000));
        return title;
    }

    /** A new member's work, opened by Mia from the feed. */
    private static Activity othersWork(String job) throws Exception {
        MainActivity main = start();
        String title = newWork(main, job, true);
        row(main, 0, title).performClick();
        Activity detail = AppStart.open(AppStart.nextStarted(3000));
        assertTrue(AppStart.waitFor(() -> text(detail, R.id.work_detail_title_txt).equals(title), 10000));
        return detail;
    }

    private static View commentSheet(Activity detail) {
        detail.findViewById(R.id.work_detail_show_comment_llyt).performClick();
        AppStart.idle(500);
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentBottomSheetDialogFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Types the text into the input dialog and confirms (its own guard refuses a second tap within a second). */
    private static void say(Dialog input, String text) throws InterruptedException {
        Thread.sleep(1000);
        ((EditText) input.findViewById(R.id.dialog_input_et)).setText(text);
        input.findViewById(R.id.dialog_input_btn).performClick();
    }

    /** Taps the view under the root; idles first so ButterKnife's debouncer lets the tap through. */
    private static void tap(View root, int id) {
        AppStart.idle(100);
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Whether a TextView under the root shows the text. */
    private static boolean hasText(View root, String s) {
        return shown(root, s) != null;
    }

    /** The first TextView under the root showing the text, or null. */
    private static TextView shown(View root, String s) {
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString().contains(s) ? (TextView) root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), s);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(MainActivity main, int type) {
        return ((SwipeRecyclerView) sub(main, type).getView().findViewById(R.id.find_work_list_srlv)).getRecyclerView();
    }

    /** A finger pulling the list up past its end (load more), or down past its top (refresh). */
    private static void pull(View v, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float[] ys = up ? new float[]{600, 560, 100, 100} : new float[]{100, 140, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        AppStart.idle(500);
    }

    /** The newest dialog of the class on screen, or null. */
    private static Dialog dialog(Class<? extends Dialog> cls) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = d;
            }
        }
        return found;
    }
}
