/*
 * initData decodes the chosen file at a reduced sample size, crops the centre square and scales it
 * into mHead, which initView then shows, so initData has to run first. Confirming writes mHead to
 * a JPEG file and uploads it through ImageFileUtil. The JSON reply decides between storing the
 * result, sending the user to log in and showing the server's message. The upload request is
 * cancelled in onDestroy.
 */
package com.ixlebex.face3d.module.mine.cutHeadImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.EmptyPresenter3;
import com.ixlebex.face3d.EmptyView3;
import com.ixlebex.face3d.ImageFileUtil;
import com.ixlebex.face3d.JsonRequestCallbackHolder;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crops the picture taken (type_key 1, file key_path) or picked (type_key 2, file key_uri) to a
 * centred square of at most HEAD_SIZE pixels, shows it, and on confirm uploads it as the head
 * image; the new path is kept in the session and the screen returns.
 */
public class CutHeadImageActivity extends BaseActivity<EmptyPresenter3, EmptyView3> implements EmptyView3 {

    /**
     * Largest side, in pixels, of the head image; smaller pictures are not enlarged.
     */
    private static final int HEAD_SIZE = 480;

    private Bitmap mHead;
    private ImageFileUtil mImageFileUtil = new ImageFileUtil();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_head_image);
    }

    @Override
    public void initData() {
        showTitle("裁剪头像");
        // type_key defaults to 1, so without it the key_path extra is read.
        String path = getIntent().getIntExtra("type_key", 1) == 1
                ? getIntent().getStringExtra("key_path") : getIntent().getStringExtra("key_uri");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are held while the sample size is
        // chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the shorter side would still be at least HEAD_SIZE after
        // halving again. For 4000 x 3000: 3000/2 = 1500 and 3000/4 = 750 pass, while 3000/8 = 375
        // fails, so a size of 4 is used and a 1000 x 750 bitmap is decoded. An unreadable file
        // leaves outWidth at -1, so -1/2 = 0 ends the loop at 1.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= HEAD_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap picture = BitmapFactory.decodeFile(path, options);
        // Decoding fails for a missing or unreadable file; the screen then closes instead of
        // showing nothing.
        if (picture == null) {
            showToast("图片读取失败");
            finishCurrentActivity();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Continuing the example: the 750 px square starts at x 125, y 0, and is then scaled to
        // 480 x 480.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        int size = Math.min(side, HEAD_SIZE);
        mHead = Bitmap.createScaledBitmap(square, size, size, true);
    }

    @Override
    public void initView() {
        ((ImageView) findViewById(R.id.cut_head_image_iv)).setImageBitmap(mHead);
        findViewById(R.id.cut_head_image_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    private void upload() {
        ImageFileUtil.getImageDirectory(this);
        String path = ImageFileUtil.createHeadIconPath(this);
        // The stream is closed even if compress throws; on any failure nothing is uploaded.
        try (FileOutputStream out = new FileOutputStream(path)) {
            mHead.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            showToast("图片保存失败");
            return;
        }
        mImageFileUtil.uploadHeadIcon(path, new JsonRequestCallbackHolder.JsonResponseListener() {
            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onSuccess(Object response) throws JSONException {
                finishLoadView();
                // The response is read as a JSON string carrying a code, the new path as content
                // and a message.
                JSONObject json = new JSONObject((String) response);
                String code = json.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                    AppInitializer.getInstance().getSession().setPortraitUrl(json.optString(UrlsFiled.KEY_CONTENT_TAG.getValue()));
                    setResult(RESULT_OK);
                    finishCurrentActivity();
                } else if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(json.optString(UrlsFiled.KEY_DES_TAG.getValue()));
                }
            }

            @Override
            public void onError(VolleyError error) {
                finishLoadView();
                showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                finishLoadView();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImageFileUtil.cancelRequest();
    }

    @Override
    public Class<EmptyPresenter3> getPresenterClass() {
        return EmptyPresenter3.class;
    }

    @Override
    public Class<EmptyView3> getViewClass() {
        return EmptyView3.class;
    }
}
