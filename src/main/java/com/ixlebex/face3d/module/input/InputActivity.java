/*
 * Runs a timed 3D face capture from the camera preview. Until capture starts, each preview frame
 * is checked with validateCaptureImage; a face in place sets faceInPlace and, through the handler,
 * enables the start button. After start, frames go to newFaceCaptureImage, tagged with the
 * head-turn phase held in captureStep. start posts delayed tasks to the handler that advance the
 * phase at 4, 8 and 12 seconds, swap the prompts and arrow animations, and at 16 seconds open
 * InputResultActivity with the same from_intent value and finish the activity. onDestroy clears
 * every pending task.
 */
package com.ixlebex.face3d.module.input;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlebex.face3d.R;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.EmptyPresenter2;
import com.ixlebex.face3d.EmptyView2;
import com.ixlebex.face3d.SoundPlayer;
import com.ixlebex.face3d.base.activity.BaseActivity;
import com.ixlebex.face3d.common.widget.CameraSurfacePreview;
import com.ixlebex.face3d.common.widget.CircleTextProgressbar;
import com.ixlebex.face3d.module.inputResult.InputResultActivity;
import com.syvitec.mvclib.MVCFace3D;
import com.syvitec.mvclib.MVCFace3DAppData;
import com.syvitec.mvclib.MVCReturnInfo;

public class InputActivity extends BaseActivity<EmptyPresenter2,EmptyView2> implements EmptyView2{


    @BindView(R.id.gl_view)
    CameraSurfacePreview mCameraSurfacePreview;
    @BindView(R.id.input_left_iv)
    ImageView mLeftIv;
    @BindView(R.id.input_right_iv)
    ImageView mRightIv;
    @BindView(R.id.input_progress_bar)
    CircleTextProgressbar mProgressBar;
    @BindView(R.id.input_start_btn)
    CircleTextProgressbar mStartBtn;
    @BindView(R.id.input_ing_llyt)
    LinearLayout minputImg;
    @BindView(R.id.input_combined_iv)
    ImageView mCombinedIv;

    @BindView(R.id.input_tip_tv)
    TextView mTipTv;
    @BindView(R.id.input_tip_iv)
    ImageView mSilenceIv;

    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;
    private SoundPlayer voicePlayer;
    /**
     * Message code sent by the frame callback when the face is in place; handleMessage reacts to
     * no other code.
     */
    private final int progressDoneWhat=1001;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==progressDoneWhat){
                // Reverses initView's grey, disabled state; one message is sent for each in-place
                // frame before capture, so this can repeat many times.
                mStartBtn.setProgressColor(getResources().getColor(R.color.vp_title_txt_color));
                mStartBtn.setBackground(getDrawable(R.drawable.input_btn_round_shapes));
                mStartBtn.setEnabled(true);
            }
        }
    };
    /**
     * Written only while not capturing; once capture begins, it keeps its last value.
     */
    private boolean faceInPlace = false;
    private boolean capturing = false;
    /**
     * Selects the capture phase, from 0 to 3; it starts at 0 and only the delayed tasks in start
     * advance it.
     */
    private int captureStep = 0;
    private int fromIntent;
    private MVCFace3DAppData appData = null;
    /**
     * 1 means voice prompts are on and 0 means muted; only setSilence changes it.
     */
    private int voiceOn = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_input);
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is absent, and is passed on unchanged to
        // InputResultActivity.
        fromIntent = getIntent().getIntExtra("from_intent",0);
        AppLogger.error("fromImtent=========11=="+fromIntent);
        appData = MVCFace3DAppData.getInstance();
        // The casts require these views to have animation backgrounds; any other drawable throws
        // ClassCastException here.
        leftAnimation = (AnimationDrawable) mLeftIv.getBackground();
        rightAnimation = (AnimationDrawable) mRightIv.getBackground();
        voicePlayer = new SoundPlayer(InputActivity.this);
    }

    @Override
    public void initView() {
        // 16000 ms, the same length as the delay of the final task that opens the result screen.
        mProgressBar.setTimeMillis(16000);
        mProgressBar.setProgressColor(getResources().getColor(R.color.vp_title_txt_color));
        mStartBtn.setProgressColor(getResources().getColor(R.color.color_ff9b9b9b));//关闭采集开始按钮进度条
        mStartBtn.setEnabled(false);//人脸就位后才可点击开始录制
        mCameraSurfacePreview.setmInputListener(new CameraSurfacePreview.InputFrameListener() {
            @Override
            public void onInputFrame(byte[] imageData,Camera camera) {
                AppLogger.error("采集中========");
                // The processed frame, not the raw preview bytes, is what both validation and
                // capture receive.
                byte[] portraitData = mCameraSurfacePreview.processFrame(imageData,camera); //process camera frame

                // capturing becomes true only inside start, which itself requires faceInPlace.
                if(faceInPlace && capturing){

                    AppLogger.error("captureImageStatus=========="+captureStep);
                    // The default is the step-0 phase. The timeline is step 0 from start, 1 after
                    // 4 s, 2 after 8 s and 3 after 12 s.
                    MVCFace3D.CaptureImageStatus captureStatus = MVCFace3D.CaptureImageStatus.kMVCCaptureMiddleToLeft;
                    switch (captureStep){
                        case 0 :
                            captureStatus = MVCFace3D.CaptureImageStatus.kMVCCaptureMiddleToLeft;
                            break;
                        case 1 :
                            captureStatus = MVCFace3D.CaptureImageStatus.kMVCCaptureLeftToMiddle;
                            break;
                        case 2 :
                            captureStatus = MVCFace3D.CaptureImageStatus.kMVCCaptureMiddleToRight;
                            break;
                        case 3 :
                            captureStatus = MVCFace3D.CaptureImageStatus.kMVCCaptureRightToMiddle;
                            break;
                    }
                    MVCFace3D.newFaceCaptureImage(appData.handle, portraitData, captureStatus);
                }else {

                    // detect face position with the preview of camera
                    MVCReturnInfo faceDetectResult = MVCFace3D.validateCaptureImage(appData.handle, portraitData);
                    // Any result other than kDetectFaceInPlace clears the flag. The start button
                    // stays enabled, but start rechecks the flag and ignores the click.
                    if(faceDetectResult != MVCReturnInfo.kDetectFaceInPlace){
                        faceInPlace = false;
                    }else {
                        faceInPlace = true;
                        handler.sendEmptyMessage(progressDoneWhat);
                    }
                }
            }
        });
    }

    @OnClick(R.id.head_rlyt)
    public void  back(){
        finishCurrentActivity();
    }

    @OnClick(R.id.input_tip_iv)
    public void setSilence(){
        if (voiceOn ==1){
            voicePlayer.mute();
            voiceOn =0;
            mSilenceIv.setImageResource(R.mipmap.voice_stop);
        }else {
            voicePlayer.unmute();
            voiceOn =1;
            mSilenceIv.setImageResource(R.mipmap.voice_start);
        }
    }

    @OnClick(R.id.input_start_llyt)
    public void start(){
        // Ignores clicks before the face is in place, and every click once capture is running,
        // since capturing is never set back to false; this keeps a second set of timers from being
        // posted.
        if (!faceInPlace || capturing){
            return;
        }
        // An exception is only printed; the steps after the failing call, including the timers,
        // are skipped.
        try {
            BuryPointReporter.getInstance().reportLocated(R.array.model_sample, null);
            mCameraSurfacePreview.startCapture();
            // capturing is set only after this call, so no frame reaches newFaceCaptureImage
            // before capture has been started.
            MVCFace3D.startNewFaceCapture(appData.handle, mCameraSurfacePreview.getCameraParameters(), mCameraSurfacePreview.getCameraCharacteristics());

            mCombinedIv.setVisibility(View.GONE);
            mLeftIv.setVisibility(View.VISIBLE);
            mStartBtn.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            minputImg.setVisibility(View.VISIBLE);
            mProgressBar.start();
            leftAnimation.start();
            capturing=true;
            voicePlayer.playRawResource(R.raw.middle_to_left);
            // Both this arrow swap and the step-2 prompt below run 8 s after start, when the turn
            // changes from left to right.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leftAnimation.stop();
                    mLeftIv.setVisibility(View.GONE);
                    mRightIv.setVisibility(View.VISIBLE);
                    rightAnimation.start();
                }
            }, 8000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureStep = 1;
                    voicePlayer.reset();
                    mTipTv.setText("缓慢转回60度");
                    voicePlayer.playRawResource(R.raw.left_to_middle);
                }
            }, 4000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureStep = 2;
                    voicePlayer.reset();
                    mTipTv.setText("向右缓慢转头60度");
                    voicePlayer.playRawResource(R.raw.middle_to_right);
                }
            }, 8000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureStep = 3;
                    voicePlayer.reset();
                    mTipTv.setText("缓慢转回60度");
                    voicePlayer.playRawResource(R.raw.right_to_middle);
                }
            }, 12000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // At 16 s the progress ring's time is used up; the result screen receives the
                    // same from_intent value.
                    Intent intent = new Intent(InputActivity.this, InputResultActivity.class);
                    intent.putExtra("from_intent",fromIntent);
                    startActivity(intent);
                    // The camera capture is stopped before finish, after the next activity has
                    // been requested.
                    mCameraSurfacePreview.stopCapture();
                    finish();

                }
            }, 16000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Class<EmptyPresenter2> getPresenterClass() {
        return EmptyPresenter2.class;
    }

    @Override
    public Class<EmptyView2> getViewClass() {
        return EmptyView2.class;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and delayed task, so the timers do not touch
        // views or open the result screen after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
