/*
 * Robolectric tests of the local database managers: ModelDbManager, DecorationDbManager,
 * LocalModelStore, and the district tables seen through the address screen's picker. Each test
 * writes through a manager's save methods and reads back through its query methods, checking both
 * hits and misses. The picker test drives a real dialog by clicking the first item at each level.
 * prepareDevice runs before each test to reset shared static state.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlebex.face3d.module.mine.addAddress.AddAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Local database: models, looks, upload queue and district tables through the app's managers. */
@RunWith(RobolectricTestRunner.class)
public class DbTest {

    @Before
    public void setUp() {
        AppStart.prepareDevice();
    }

    /** DB: a model recorded then downloaded (ModelDbManager) is found again by id and in the user's list. */
    @Test
    public void modelFoundByIdAndByUser() {
        // Model 41 is inserted and then saved again with a new name, and the query must return the
        // second name, so saveModel updates the existing row for that id.
        FaceModel model = new FaceModel();
        model.setId(41);
        model.setName("my face");
        model.setPath("model41.bin");
        model.setIsDefault(1);
        model.setHash("thumb41.png");
        ModelDbManager.getInstance().insertModel(model);
        model.setName("my face 2");
        ModelDbManager.getInstance().saveModel(model);

        FaceModel found = ModelDbManager.getInstance().queryModel(41);
        assertEquals("my face 2", found.getName());
        assertEquals("model41.bin", found.getPath());
        assertEquals(1, found.getIsDefault());
        assertEquals("thumb41.png", found.getHash());
        // Id 42 was never stored, so the query gives null rather than an empty model.
        assertNull(ModelDbManager.getInstance().queryModel(42));
        // getModelList(7) must list exactly the one model stored above, with loadStatus read as 1.
        List<Model3d> mine = ModelDbManager.getInstance().getModelList(7);
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).loadStatus);
    }

    /** DB: a look and its bin files (DecorationDbManager) are found by tool id and by name; deleting the tool's files removes them. */
    @Test
    public void lookFilesFoundByToolAndNameThenDeleted() {
        MediaItem look = new MediaItem();
        look.setCreateTime(3);
        look.setCaption("Rose");
        look.setSort(20240103);
        look.setTags(Arrays.asList("look3_base.bin", "look3_color.bin"));
        // The two tag names become the look's file records under tool id 3 in the loop below.
        DecorationDbManager.getInstance().saveItem(look, 0);
        for (String name : look.getTags()) {
            DecorationDbManager.getInstance().saveFile(3, name);
        }
        // A file under tool 4 acts as a control, showing that deleteByToolId(3) leaves other tools
        // alone.
        DecorationDbManager.getInstance().saveFile(4, "look4_base.bin");

        MediaItem found = DecorationDbManager.getInstance().queryItem(3);
        assertEquals("Rose", found.getCaption());
        assertEquals(look.getTags(), found.getTags());
        assertEquals(2, DecorationDbManager.getInstance().queryFiles(3).size());
        // The record found by name carries 3 in version, the first argument that saveFile was
        // given.
        assertEquals(3, DecorationDbManager.getInstance().queryFilesByName("look3_color.bin").get(0).version);

        DecorationDbManager.getInstance().deleteByToolId(3);
        assertTrue(DecorationDbManager.getInstance().queryFiles(3).isEmpty());
        assertTrue(DecorationDbManager.getInstance().queryFilesByName("look3_base.bin").isEmpty());
        assertEquals(1, DecorationDbManager.getInstance().queryFiles(4).size());
    }

    /** DB: model images saved by LocalModelStore are listed for upload (one per model) until removed. */
    @Test
    public void modelImagesListedForUpload() {
        // Three saves across two models: the second save for model 5 replaces the first, so the
        // queue holds two entries, 5 with "…002" and 6 with "…001".
        LocalModelStore.getInstance().saveModelTime(5, "1700000000000");
        LocalModelStore.getInstance().saveModelTime(6, "1700000000001");
        LocalModelStore.getInstance().saveModelTime(5, "1700000000002");
        List<ModelImage> queued = LocalModelStore.getInstance().getModelImages();
        assertEquals(2, queued.size());
        for (ModelImage image : queued) {
            assertEquals(image.getModelId() == 5 ? "1700000000002" : "1700000000001", image.getImageName());
        }
        // Once model 5 is removed, only model 6's image remains queued.
        LocalModelStore.getInstance().removeModel(5);
        assertEquals(6, LocalModelStore.getInstance().getModelImages().get(0).getModelId());
        assertEquals(1, LocalModelStore.getInstance().getModelImages().size());
    }

    /** DB: the address screen's district picker lists province, city, county and street from the tables and fills the choice in. */
    @Test
    public void districtPickerFromProvinceToStreet() throws Exception {
        Activity screen = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        // Clicking the district row is expected to open a DistrictPickerDialog.
        screen.findViewById(R.id.add_address_district_llyt).performClick();
        AppStart.idle(100); // lets ButterKnife's debouncer re-enable clicks (static: later tests need it)
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DistrictPickerDialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        // One name per level: province, city, county, street. The first two are the same text,
        // because the province and the city both show that name at position 0.
        String[] expected = {"北京市", "北京市", "东城区", "东华门街道"};
        for (String name : expected) {
            assertEquals(name, list.getAdapter().getItem(0));
            // Clicking position 0 moves to the next level. The list is found only once, so the
            // dialog must refill this same ListView at each level.
            list.performItemClick(null, 0, 0);
        }
        // Choosing the street closes the dialog.
        assertFalse(dialog.isShowing());
        // The four chosen names are joined with no separator.
        assertEquals("北京市北京市东城区东华门街道",
                ((TextView) screen.findViewById(R.id.add_address_district_tv)).getText().toString());
    }

    /**
     * Depth-first search of the view tree that returns the first ListView it meets, or null if
     * there is none, in which case the caller fails with a NullPointerException.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
