/*
 * Shows the outcome of a 3D face capture. A background thread asks MVCFace3D to reconstruct a face
 * model from the shared MVCFace3DAppData handle, stores the model stream and thumbnail, and posts
 * a message to mHandler on the main thread. On success the handler gives the stream and thumbnail
 * to the presenter for upload; on failure it swaps the loading layout for the failure layout. The
 * presenter answers through onAddSuccess or onUploadFailed. The retry text and the back key both
 * return to InputActivity.
 */
package com.ixlebex.face3d.module.inputResult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.EventBusManager;
import com.ixlebex.face3d.ExceptionData;
import com.ixlebex.face3d.InputResultPresenter;
import com.ixlebex.face3d.InputResultView;
import com.ixlebex.face3d.ModelAddedEvent;
import com.ixlebex.face3d.FaceModel;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.module.input.InputActivity;
import com.syvitec.mvclib.MVCFace3D;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCModelData;
import com.syvitec.mvclib.MVCReturnInfo;

public class InputResultActivity extends BaseActivity<InputResultPresenter, InputResultView> implements InputResultView {
    @BindView(R.id.input_result_loading_llyt)
    LinearLayout mLoadingLlyt;

    @BindView(R.id.input_result_success_llyt)
    RelativeLayout mSuccessLlyt;

    @BindView(R.id.input_result_faild_llyt)
    RelativeLayout mFaildLlyt;

    /**
     * Shared singleton set in initData. The worker thread writes cachedModelStream into it, and
     * the handler reads it back on the main thread.
     */
    private MVCFace3DAppData appData = null;
    /**
     * Written by the worker thread before any message is sent, so the handler finds it set when it
     * uploads.
     */
    private Bitmap thumbnail;

    /**
     * Value of the from_intent extra, 0 when the extra is absent; onAddSuccess checks it only for
     * 702.
     */
    private int fromType;

    /**
     * Message codes for mHandler: uploadMsg starts the upload, and finishMsg shows the failure
     * layout.
     */
    private final int uploadMsg = 201;
    private final int finishMsg = 202;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case uploadMsg:
                    mPresenter.upload3dStreamData(appData.cachedModelStream.data, thumbnail);
                    break;
                case finishMsg:
                    onUploadFailed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_result);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        fromType = getIntent().getIntExtra("from_intent", 0);
        AppLogger.error("fromImtent=========33==" + fromType);
        try {
            appData = MVCFace3DAppData.getInstance();
            AppLogger.error("查看录入结果");
            // Reconstruction runs on its own thread so the UI is not blocked; its results reach
            // the UI only through mHandler messages.
            new Thread() {
                @Override
                public void run() {
                    try {
                        MVCModelData modelData = new MVCModelData();
                        MVCReturnInfo ret =
                                MVCFace3D.reconstructFaceModel(appData.handle, modelData);
                        // The stream and thumbnail are stored even when ret reports an error, so
                        // both fields are filled before either message is sent.
                        appData.cachedModelStream = modelData.binaryContent;
                        thumbnail = modelData.thumbnail;

                        AppLogger.error("查看录入结果res：" + ret);
                        if (ret != MVCReturnInfo.kNoError) {
                            AppLogger.error("Error in reconstructFaceModel");
                            // The failure layout is requested before the event is reported, and
                            // the text of ret goes into the report as its exception message.
                            mHandler.sendEmptyMessage(finishMsg);
                            ExceptionData exceptionData = new ExceptionData();
                            exceptionData.setExceptionMessage(ret.toString());
                            BuryPointReporter.getInstance().reportWithEvent(
                                    R.array.model_sample_exception, exceptionData);
                            return;
                        }
                        AppLogger.error("success in reconstructFaceModel");
                        mHandler.sendEmptyMessage(uploadMsg);

                    } catch (Exception e) {
                        // If reconstruction itself throws, no message is sent and the loading
                        // layout stays shown.
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }

    /**
     * 重新录入
     */
    @OnClick(R.id.input_result_resinput_tv)
    public void reInput() {
        try {
            // Starts a fresh InputActivity with a slide animation and finishes this one, so this
            // screen is not kept behind it.
            Intent inputIntent = new Intent(InputResultActivity.this, InputActivity.class);
            startActivity(inputIntent);
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like reInput instead of just closing the screen.
        try {
            Intent inputIntent = new Intent(InputResultActivity.this, InputActivity.class);
            startActivity(inputIntent);
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<InputResultPresenter> getPresenterClass() {
        return InputResultPresenter.class;
    }

    @Override
    public Class<InputResultView> getViewClass() {
        return InputResultView.class;
    }

    @Override
    public void onUploadFailed() {
        mLoadingLlyt.setVisibility(View.GONE);
        mFaildLlyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddSuccess(FaceModel modelItem) {
        try {
            mLoadingLlyt.setVisibility(View.GONE);
            mSuccessLlyt.setVisibility(View.VISIBLE);
            AppLogger.error("fromImtent============" + fromType);
            // A fromType of 702 is passed on as 702. Any other value, including the default 0, is
            // posted as 701.
            if (fromType == 702) {
                EventBusManager.getInstance().post(new ModelAddedEvent(modelItem.getId(), 702));
            } else {
                EventBusManager.getInstance().post(new ModelAddedEvent(modelItem.getId(), 701));
            }
            finishCurrentActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
