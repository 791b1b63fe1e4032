/*
 * Adding a picture runs through the presenter. A click asks it for the camera permission, the
 * EasyPermissions result calls shotAgreement on grant, and openCamera, part of FeedbackView,
 * starts the camera app writing to mPhotoPath. A good result hands that path to the presenter,
 * whose showPicture call puts the item into mPictures and a thumbnail into the row. Submitting
 * passes the trimmed text and the whole list to the presenter, and showUploadSuccess closes the
 * screen.
 */
package com.ixlebex.face3d.module.mine.feedback;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.caltelio.lib.permission.EasyPermissions;

import com.ixlebex.face3d.FeedbackPresenter;
import com.ixlebex.face3d.FeedbackView;
import com.ixlebex.face3d.ImageFileUtil;
import com.ixlebex.face3d.PictureItem;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: a text and pictures taken with the camera, sent together. The picture list ends with
 * the add button's item, which is not uploaded.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackView>
        implements FeedbackView, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_CAMERA = 127;

    private EditText mContentEt;
    private LinearLayout mPicturesLlyt;
    private List<PictureItem> mPictures = new ArrayList<>();
    /**
     * File the camera app writes to; the path has to survive until the result comes back.
     */
    private String mPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The activity may be recreated while the camera app is in front; the saved path lets
            // onActivityResult still find the photo.
            mPhotoPath = savedInstanceState.getString("photo_path");
        }
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mPhotoPath);
    }

    @Override
    public void initData() {
        showTitle("意见反馈");
        // Placeholder for the add button, so the list always ends with it.
        mPictures.add(new PictureItem(0, null, null));
    }

    @Override
    public void initView() {
        mContentEt = (EditText) findViewById(R.id.feedback_content_et);
        mPicturesLlyt = (LinearLayout) findViewById(R.id.feedback_pictures_llyt);
        findViewById(R.id.feedback_add_picture_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestCameraStatePermission();
            }
        });
        findViewById(R.id.feedback_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mContentEt.getText().toString().trim();
                // Empty or blank text stops here and nothing is sent; pictures alone are not
                // enough.
                if (StringUtils.isNull(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                mPresenter.uploadPicture(content, mPictures);
            }
        });
    }

    @Override
    public void openCamera() {
        // A timestamped name gives each shot its own file.
        mPhotoPath = ImageFileUtil.getImageDirectory(this) + System.currentTimeMillis() + ".jpg";
        File file = new File(mPhotoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ixlebex.face3d.fileprovider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // No app handles the capture intent, so the user is told rather than nothing starting.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的照相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            mPresenter.addPicture(mPhotoPath, Uri.fromFile(new File(mPhotoPath)));
        }
    }

    @Override
    public void showPicture(PictureItem pictureItem) {
        // Inserted before the last element so the placeholder stays at the end; the view goes
        // before the layout's last child in the same way.
        mPictures.add(mPictures.size() - 1, pictureItem);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded at 1/8 per side for the thumbnail, so 4000 x 3000 becomes 500 x 375; the item's
        // getText() value serves as the file path.
        options.inSampleSize = 8;
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(BitmapFactory.decodeFile(pictureItem.getText(), options));
        // Thumbnails are 80 dp square with a tenth of that as right margin: at density 2, that is
        // 160 px and 16 px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 10;
        mPicturesLlyt.addView(imageView, mPicturesLlyt.getChildCount() - 1, params);
    }

    @Override
    public void showUploadSuccess() {
        finishLoadView();
        showToast("提交成功，感谢您的反馈");
        finishCurrentActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied; a
        // denial does nothing.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mPresenter.shotAgreement();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public Class<FeedbackPresenter> getPresenterClass() {
        return FeedbackPresenter.class;
    }

    @Override
    public Class<FeedbackView> getViewClass() {
        return FeedbackView.class;
    }
}
