package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlebex.face3d.common.widget.CameraSurfacePreview;
import com.ixlebex.face3d.module.applyMy.ApplyMyActivity;
import com.ixlebex.face3d.module.biu.BiuFragment;
import com.ixlebex.face3d.module.input.InputActivity;
import com.ixlebex.face3d.module.inputResult.InputResultActivity;
import com.ixlebex.face3d.module.login.LoginActivity;
import com.ixlebex.face3d.module.main.MainActivity;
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

import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /** The Biu tab shows the server's looks on the face, caches their bins, shows product labels by category and
     * loads the next look on paging. */
    @Test
    public void looksOnTheBiuTab() throws Exception {
        AppStart.prepareDevice();
        startMain();
        TextView title = main.findViewById(R.id.main_title_txt);
        assertEquals("1/4", ((TextView) main.findViewById(R.id.main_itme_num_txt)).getText().toString());
        assertEquals("Rose", title.getText().toString());
        MVCGLView page = currentPage();
        assertEquals(1, page.styleId);
        assertEquals(2, page.styleResources.resources.length);
        assertNotNull(DecorationDbManager.getInstance().queryItem(1).getTags());
        assertTrue(CacheFileUtils.isFileExists(CacheFileUtils.BIN_DIR, "look1_color.bin"));

        ViewGroup tags = main.findViewById(R.id.main_tag_flyt);
        main.findViewById(R.id.biu_btn).performClick();
        AppStart.idle(500);
        assertEquals(1, tags.getChildCount());
        main.findViewById(R.id.fiflter_twos_rlyt).performClick();
        AppStart.idle(500);
        assertEquals(3, tags.getChildCount());

        pager().smoothScrollToPosition(1);
        assertTrue(AppStart.waitFor(() -> "Smoky".equals(title.getText().toString()) && loaded(), 15000));
        assertEquals(2, currentPage().styleId);
    }

    /** A member makes a face model with the camera from the Biu tab's models dialog (the start button stays off
     * until a face is in place); back on the Biu tab the new model is chosen, under the look on screen. At the next
     * start the model's file is uploaded with its id (the server's feedback) and forgotten locally. */
    @Test
    public void makeFaceModelWithCamera() throws Exception {
        long id = loggedInWithFaceModel();
        assertEquals(1, currentPage().styleId);
        assertEquals(2, currentPage().styleResources.resources.length);
        RecyclerView list = openModels().findViewById(R.id.models_rcly);
        assertTrue(AppStart.waitFor(() -> list.getChildCount() == 1, 10000));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_models_default_tv).getVisibility());
        assertTrue(id > 0);

        AppStart.restart();
        String feedback = ApiConfig.mineUrl + "feedbackList";
        assertTrue(AppStart.waitFor(() -> AppStart.find(feedback, "modelId", "" + id) != null
                && LocalModelStore.getInstance().getModelImages().isEmpty(), 10000));
        assertEquals(1, AppStart.find(feedback, "modelId", "" + id).getJSONArray("files").length());
    }

    /** The member picks a face model in the models dialog; it is set as default, downloaded, cached and shown. */
    @Test
    public void chooseFaceModel() throws Exception {
        long id = loggedInWithFaceModel();
        RecyclerView list = openModels().findViewById(R.id.models_rcly);
        assertTrue(AppStart.waitFor(() -> list.getChildCount() == 1, 10000));
        list.getChildAt(0).findViewById(R.id.item_models_iv).performClick();
        assertTrue(AppStart.waitFor(() -> ModelDbManager.getInstance().queryModel((int) id) != null, 10000));
        FaceModel chosen = ModelDbManager.getInstance().queryModel((int) id);
        assertTrue(AppStart.waitFor(() -> CacheFileUtils.exists(CacheFileUtils.MODEL_DIR, chosen.getPath()), 10000));
        AppStart.idle(2500);
        assertEquals(id, currentPage().modelId);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // keys such as back still reach the screen
        assertTrue(java.util.Arrays.equals(CacheFileUtils.readBytes(CacheFileUtils.MODEL_DIR, chosen.getPath()), currentPage().model.data));
    }

    /** The look on the member's face is saved as inspiration (screenshot upload, favourite); the server's look list
     * now marks it. */
    @Test
    public void saveLookAsInspiration() throws Exception {
        loggedInWithFaceModel();
        ImageView collect = pager().getChildAt(0).findViewById(R.id.main_collet_img);
        collect.performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.inspirationed, 10000));
        final Boolean[] favorite = {null};
        new BiuRepository().getAdornList(new java.util.HashMap<>(), new RequestCallback<FaceGroup>() {
            public void onStart() { }
            public void onSuccess(FaceGroup group, String code) { favorite[0] = group.getItems().get(0).isSelected(); }
            public void onFailure(String message, String code) { }
            public void onError() { }
            public void onParseError() { }
        });
        assertTrue(AppStart.waitFor(() -> favorite[0] != null, 10000));
        assertTrue(favorite[0]);
    }

    /** BiuPresenter.deletModel (no screen calls it) deletes the model on the server: the models dialog's list is empty. */
    @Test
    public void deleteFaceModel() throws Exception {
        long id = loggedInWithFaceModel();
        RecyclerView list = openModels().findViewById(R.id.models_rcly);
        assertTrue(AppStart.waitFor(() -> list.getChildCount() == 1, 10000));
        BiuFragment biu = (BiuFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_biu");
        biu.mPresenter.deletModel(id);
        AppStart.idle(1000);
        Thread.sleep(1000);
        biu.mPresenter.goModelList();
        assertTrue(AppStart.waitFor(() -> list.getChildCount() == 0, 10000));
    }

    /** Applying another member's published look first asks a member without a face model to make one ("2030");
     * once made, the same screen applies the look to their own face, and it is saved as inspiration. */
    @Test
    public void applyPublishedLookToMyFace() throws Exception {
        AppStart.prepareDevice();
        prepareCamera();
        register();
        startMain();
        ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(1).performClick();
        AppStart.idle(500);
        RecyclerView feed = firstRecycler(main.findViewById(R.id.find_work_list_srlv));
        assertTrue(AppStart.waitFor(() -> feed.getChildCount() > 0, 10000));
        feed.getChildAt(0).performClick();
        Activity detail = AppStart.open(AppStart.nextStarted(3000));
        Intent apply = null;
        for (int i = 0; i < 50 && apply == null; i++) {
            detail.findViewById(R.id.work_detail_apply_my_llyt).performClick();
            apply = AppStart.nextStarted(300);
        }
        ApplyMyActivity first = AppStart.open(apply);
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(android.R.id.button1).performClick();
        Intent input = AppStart.nextStarted(3000);
        assertEquals(702, input.getIntExtra("from_intent", 0));
        capture(input);
        assertFalse(prompt.isShowing());

        MVCGLView face = first.findViewById(R.id.apply_my_surface_view);
        assertTrue(AppStart.waitFor(() -> face.styleResources != null && face.model != null
                && new String(face.model.data, 0, 4).equals("MVCF"), 10000));
        ImageView collect = first.findViewById(R.id.apply_my_collet_img);
        collect.performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.inspirationed, 10000));
    }

    private static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = firstRecycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Dialog openModels() {
        main.findViewById(R.id.material_library_iv).performClick();
        AppStart.idle(500);
        return ShadowDialog.getLatestDialog();
    }

    /** A fresh member, logged in, who made a face model with the camera from the Biu tab's models dialog; returns its id. */
    private long loggedInWithFaceModel() throws Exception {
        AppStart.prepareDevice();
        prepareCamera();
        register();
        startMain();
        Dialog models = openModels();
        models.findViewById(R.id.new_form_iv).performClick();
        Intent input = AppStart.nextStarted(3000);
        assertEquals(701, input.getIntExtra("from_intent", 0));
        mainController.pause().stop();
        capture(input);
        mainController.restart().resume();
        AppStart.idle(1000);
        MVCGLView page = currentPage();
        assertTrue(page.modelId != 0 && page.styleId == 1);
        assertEquals("MVCF", new String(page.model.data, 0, 4));
        return page.modelId;
    }

    private boolean loaded() {
        return main.findViewById(R.id.main_load_model_rlyt).getVisibility() == View.GONE;
    }

    private MVCGLView currentPage() {
        return pager().getChildAt(0).findViewById(R.id.item_main_mvcgl_view);
    }

    /** Starts the app from its launcher, keeping the main screen's controller, and shows the Biu tab with its first look. */
    private void startMain() throws Exception {
        AppStart.launch(1);
        Intent intent = AppStart.nextStarted(5000);
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        AppStart.idle(1000);
        if (main.findViewById(R.id.biu_fragment_rlyt) == null) { // no tab content shown yet: the user taps the Biu tab
            ((ViewGroup) main.findViewById(R.id.indicator_tab)).getChildAt(0).performClick();
            AppStart.idle(500);
        }
        assertTrue(AppStart.waitFor(() -> pager().getChildCount() > 0 && currentPage().styleResources != null && loaded(), 15000));
    }

    private RecyclerView pager() {
        return main.findViewById(R.id.main_recycler_view);
    }

    /** Registers a fresh member through the login screen's register flow; the session is then logged in. */
    private void register() throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        Activity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.register_txt).performClick();
        AppStart.idle(1000);
        ((EditText) login.findViewById(R.id.register_phone_et)).setText(phone);
        AppStart.idle(500);
        login.findViewById(R.id.get_verify_code_btn).performClick();
        Activity verify = AppStart.open(AppStart.nextStarted(10000));
        ViewGroup codeView = verify.findViewById(R.id.view_verification);
        EditText code = findEditText(codeView);
        for (char digit : AppStart.smsCode(phone).toCharArray()) {
            code.setText(String.valueOf(digit));
        }
        AppStart.idle(500);
        verify.findViewById(R.id.verify_code_sure_btn).performClick();
        Activity psw = AppStart.open(AppStart.nextStarted(10000));
        ((EditText) psw.findViewById(R.id.psw_et)).setText("abc12345");
        ((EditText) psw.findViewById(R.id.psw_again_et)).setText("abc12345");
        psw.findViewById(R.id.psw_sure_btn).performClick();
        assertTrue(AppStart.waitFor(() -> UserSession.getInstance().getSession().isLogin(), 10000));
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof EditText) {
                return (EditText) v;
            }
            if (v instanceof ViewGroup && findEditText((ViewGroup) v) != null) {
                return findEditText((ViewGroup) v);
            }
        }
        return null;
    }

    /** A front camera "0": 640x480 preview (upright, so an empty frame reaches the face check as it is), 4000x3000 sensor. */
    private static void prepareCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
    }

    /** An NV21 640x480 frame: a light face oval, shifted by the head turn, on a dark ground. */
    private static byte[] frame(int shift) {
        byte[] f = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                double dx = (x - 320 - shift) / 150.0, dy = (y - 240) / 200.0;
                f[y * 640 + x] = (byte) (dx * dx + dy * dy <= 1 ? 200 : 40);
            }
        }
        java.util.Arrays.fill(f, 640 * 480, f.length, (byte) 128);
        return f;
    }

    /** Runs the capture screen of the intent with camera frames, up to the new model's upload. */
    private void capture(Intent intent) throws Exception {
        InputActivity input = AppStart.open(intent);
        Field field = CameraSurfacePreview.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera device = (Camera) field.get(input.findViewById(R.id.gl_view));
        Camera.Parameters parameters = device.getParameters(); // a phone's camera gives its view angles; Robolectric's none
        parameters.set("horizontal-view-angle", "62.0");
        parameters.set("vertical-view-angle", "48.0");
        device.setParameters(parameters);
        ShadowCamera camera = shadowOf(device);
        View startBtn = input.findViewById(R.id.input_start_btn);
        camera.invokePreviewCallback(new byte[0]);
        AppStart.idle(100);
        assertFalse(startBtn.isEnabled());
        View start = input.findViewById(R.id.input_start_llyt);
        start.performClick(); // the row around the disabled button: with no face in place nothing starts
        assertEquals(View.VISIBLE, startBtn.getVisibility());
        camera.invokePreviewCallback(frame(0));
        AppStart.idle(100);
        assertTrue(startBtn.isEnabled());
        start.performClick();
        int[] shifts = {-60, -30, 60, 30};
        for (int shift : shifts) {
            for (int i = 0; i < 3; i++) {
                camera.invokePreviewCallback(frame(shift));
            }
            AppStart.idle(4000);
        }
        Intent result = AppStart.nextStarted(3000);
        assertEquals(InputResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(input.isFinishing());
        InputResultActivity resultScreen = AppStart.open(result);
        assertTrue(AppStart.waitFor(resultScreen::isFinishing, 20000));
    }
}
