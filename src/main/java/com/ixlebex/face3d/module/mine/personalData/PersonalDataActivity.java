/*
 * Lets the user edit nickname, brief, birthday, gender and head image, using the stored session as
 * the starting values and sending changes through PersonalDataPresenter. The head image starts
 * with a choice dialog whose buttons ask the presenter for camera or storage permission; the
 * PersonalInfoView callbacks setHeadIconUri and openGallery then launch the camera or the content
 * picker. Both results lead to CutHeadImageActivity, and onResume reloads the head image from the
 * session whenever the screen comes back. Saving happens in onMenuClick, and onUpdateSuccess
 * closes the screen. The camera file path is kept in mPhotoPath and saved with the instance state
 * so it survives recreation while the camera app is in front.
 */
package com.ixlebex.face3d.module.mine.personalData;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.ApiConfig;
import com.ixlebex.face3d.AppInitializer;
import com.ixlebex.face3d.ComponentFactory;
import com.ixlebex.face3d.FileUtils;
import com.ixlebex.face3d.ImageLoader;
import com.ixlebex.face3d.PersonalDataPresenter;
import com.ixlebex.face3d.PersonalInfoView;
import com.ixlebex.face3d.PhotoPickerDialog;
import com.ixlebex.face3d.PickerDialogs;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.StringUtils;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.CircleImageView;
import com.ixlebex.face3d.common.widget.timePicker.TimePickerView;
import com.ixlebex.face3d.module.mine.cutHeadImage.CutHeadImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalDataActivity extends BaseActivity<PersonalDataPresenter, PersonalInfoView> implements PersonalInfoView {
    @BindView(R.id.user_info_name_et)
    EditText mNameEt;
    @BindView(R.id.user_info_brief_et)
    EditText mBriefEt;
    @BindView(R.id.user_info_birthday_tv)
    TextView mBirthdayTt;
    @BindView(R.id.user_info_genter_tv)
    TextView mGenterTt;
    @BindView(R.id.user_info_head_circle_iv)
    CircleImageView mCircleImageView;
    /**
     * Full path of the file the camera was told to write to; it is set in setHeadIconUri and read
     * in onActivityResult for request code 9.
     */
    private String mPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the layout is set, so a camera result that arrives after the
            // activity was recreated still finds the photo path.
            mPhotoPath = savedInstanceState.getString("photo_path");
        }
        setContentView(R.layout.activity_personal_data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", mPhotoPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This runs on every resume, so a head image saved to the session while another screen
            // was open shows up here; a null or empty path keeps the current image.
            if (!StringUtils.isNull(AppInitializer.getInstance().getSession().getHeadImg())) {
                ImageLoader.with(this).load(ApiConfig.imageUrl + AppInitializer.getInstance().getSession().getHeadImg()).centerCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img).build().into(mCircleImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        showTitle("个人资料", R.mipmap.save);
    }

    @Override
    public void initView() {
        try {
            mNameEt.setText(AppInitializer.getInstance().getSession().getNickname());
            mBriefEt.setText(AppInitializer.getInstance().getSession().getBrief());
            mBirthdayTt.setText(StringUtils.isNull(AppInitializer.getInstance().getSession().getBirthday()) ? "" : AppInitializer.getInstance().getSession().getBirthday());
            // Session gender codes are 0 for the private label (保密), 1 for male (男) and 2 for
            // female (女); other codes leave the text as it is in the layout.
            switch (AppInitializer.getInstance().getSession().getGender()) {
                case 0:
                    mGenterTt.setText("保密");
                    break;
                case 1:
                    mGenterTt.setText("男");
                    break;
                case 2:
                    mGenterTt.setText("女");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更换头像
     */
    @OnClick(R.id.user_info_head_llyt)
    public void changeHeadImg() {
        try {
            // The dialog does not open the camera or gallery itself; each button only closes the
            // dialog and asks the presenter for the matching permission.
            final PhotoPickerDialog dialog = ComponentFactory.createPhotoPickerDialog(this);
            dialog.setListener(new PhotoPickerDialog.PhotoPickerListener() {
                @Override
                public void onShotClick() {
                    dialog.cancel();
                    mPresenter.requestCameraStatePermission();
                }

                @Override
                public void onGalleryClick() {
                    dialog.cancel();
                    mPresenter.requestSdCardStatePermission();
                }

                @Override
                public void onCancel() {
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择生日
     */
    @OnClick(R.id.user_info_birthday_tv)
    public void pickBirth() {
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mBirthdayTt.getWindowToken(), 0);
            PickerDialogs.showTimePicker(PersonalDataActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, new PickerDialogs.TimeSelectListener() {
                @Override
                public void onTimeSelected(String time) {
                    // The picker's "y-m-d" text is split on '-' and the month and day are padded
                    // to two digits, so "1990-3-7" becomes "1990-03-07".
                    String[] split = time.split("-");
                    if (split[1].length() < 2) {
                        split[1] = "0" + split[1];
                    }
                    if (split[2].trim().length() < 2) {
                        split[2] = "0" + split[2];
                    }
                    mBirthdayTt.setText(split[0] + "-" + split[1] + "-" + split[2]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择性别
     */
    @OnClick(R.id.user_info_gender_llyt)
    public void pickGender() {
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mGenterTt.getWindowToken(), 0);
            // The list order sets the position numbers given to the listener: 0 is male, 1 is
            // female, 2 is private. This differs from the session codes, so the text, not the
            // position, is what onMenuClick converts.
            final ArrayList<String> genderList = new ArrayList<>();
            genderList.add("男");
            genderList.add("女");
            genderList.add("保密");
            PickerDialogs.showOptionPicker(PersonalDataActivity.this, genderList,
                    new PickerDialogs.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(View textView, int position) {
                            mGenterTt.setText(genderList.get(position));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick() {
        try {
            String nickName = mNameEt.getText().toString().trim();
            String brief = mBriefEt.getText().toString().trim();
            String birth = mBirthdayTt.getText().toString().trim();
            String gender = mGenterTt.getText().toString().trim();
            int genderState;
            // Turns the shown label back into the session code; any text other than the male or
            // female label, including an empty one, becomes 0.
            if (gender.equals("男")) {
                genderState = 1;
            } else if (gender.equals("女")) {
                genderState = 2;
            } else {
                genderState = 0;
            }
            // The nickname is the only required field; brief and birthday may be empty strings.
            if (StringUtils.isNull(nickName)) {
                showToast("请输入昵称！");
            } else {
                mPresenter.changeUserInfo(nickName, brief, genderState, birth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<PersonalDataPresenter> getPresenterClass() {
        return PersonalDataPresenter.class;
    }

    @Override
    public Class<PersonalInfoView> getViewClass() {
        return PersonalInfoView.class;
    }

    @Override
    public void onUpdateSuccess() {
        showToast("修改资料成功！");
        // The screen closes only after the presenter reports success; a failure leaves the user's
        // edits in the fields.
        finishCurrentActivity();
    }

    @Override
    public void setHeadIconUri(Uri uri) {
        try {
            // The checks run in order (camera app, mounted external storage), and each failure
            // shows its own toast.
            if (hasCamera()) {
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有外部存储设备sdcard
                    try {
                        File vFile;
                        Intent intent;
                        String photoPath = Environment.getExternalStorageDirectory() + "/face3d/";
                        vFile = new File(photoPath);
                        // The photo folder goes through FileUtils.deleteDirectory and is created
                        // again if missing; mkdir only creates the last folder level.
                        FileUtils.deleteDirectory(photoPath);
                        if (!vFile.exists()) {
                            vFile.mkdir();
                        }                           //创建照片的存储目录
                        // A timestamp name such as "1700000000000.jpg" gives each shot its own
                        // file under the face3d folder.
                        String filename = System.currentTimeMillis() + ".jpg";
                        mPhotoPath = photoPath + filename;//照片最终存放目录
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到拍照的意图
                        File file = new File(mPhotoPath);//创建File对象用于存储拍照的图片
                        Uri fileUri = Uri.fromFile(file);//指定存储路径，这样就可以保存原图了
                        // From Android N on, the camera gets a FileProvider content URI with read
                        // permission granted; earlier versions get the plain file URI built above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            // The authority string must match the FileProvider authority declared
                            // in the app manifest, or getUriForFile throws.
                            Uri contenturi = FileProvider.getUriForFile(this, "com.ixlebex.face3d.fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contenturi);// 不要压缩相片并以Uri的形式保存到指定的文件中
                          startActivityForResult(intent, 9);//启动开始拍照
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);// 不要压缩相片并以Uri的形式保存到指定的文件中
                            startActivityForResult(intent, 9);//启动开始拍照
                        }
                    } catch (ActivityNotFoundException e) {
                        showToast("没有找到储存目录");
                    }
                } else {
                    showToast("没有储存卡");
                }
            } else {
                showToast("没有可用的照相机");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 是否有照相使用的Camera
     */
    private boolean hasCamera() {
        // 检查是否有照相机
        PackageManager packageManager = getPackageManager();
        // Counts the activities that can handle an image-capture intent with MATCH_DEFAULT_ONLY;
        // true means at least one camera app can be started.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void openGallery() {
        try {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(i, REQUEST_CODE_OPEN_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes for the gallery pick and the crop screen; the camera uses the literal 9.
     */
    public static final int REQUEST_CODE_OPEN_GALLERY = 1031;
    public static final int REQUEST_CODE_CUT_HEAD = 1032;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Camera results use the saved file path (type 1), while gallery results change the
            // returned URI into a path (type 2); cancelled results and the crop result are not
            // handled here.
            if (requestCode == 9 && resultCode == RESULT_OK) {
                startCutHeadImage(1, mPhotoPath, "");
            } else if (requestCode == REQUEST_CODE_OPEN_GALLERY && resultCode == RESULT_OK) {
                startCutHeadImage(2, "", FileUtils.getPathFromUri(this, data.getData()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the crop screen with the source type (1 camera, 2 gallery), a file path and a gallery
     * path; the unused one of the last two is passed as an empty string.
     */
    public void startCutHeadImage(int type, String path, String uri) {
        try {
            Intent intent = new Intent(this, CutHeadImageActivity.class);
            intent.putExtra("type_key", type);
            intent.putExtra("key_path", path);
            intent.putExtra("key_uri", uri);
            startActivityForResult(intent, REQUEST_CODE_CUT_HEAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
