/*
 * Finds a camera once at construction, then opens it in startCapture when the view is attached and
 * releases it in stopCapture when it is detached. The surface callbacks only bind the preview
 * display when the surface appears after the camera was opened. Frames go from onPreviewFrame to
 * the InputFrameListener unchanged; processFrame is a separate step a caller can apply to turn
 * such a frame upright, using the stored orientation and the preview size read when the camera
 * opened. mCamera doubles as the open flag, so startCapture and stopCapture can each be called
 * again without effect.
 */
package com.ixlebex.face3d.common.widget;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview of the front camera (the first camera when there is none facing front). The camera is
 * opened while the view is attached and every preview frame, in the camera's NV21 format, goes
 * to the input listener.
 */
public class CameraSurfacePreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    /**
     * Index passed to Camera.open; it stays 0 when no front camera is found, so the first camera
     * is used.
     */
    private int mCameraId;
    /**
     * Clockwise angle in degrees by which the camera image must be rotated to be upright, as
     * CameraInfo.orientation reports it.
     */
    private int mCameraOrientation;
    private boolean mFacingFront;
    /**
     * Read when the camera opens; processFrame needs it, so frames can only be rotated after
     * startCapture.
     */
    private Camera.Size mPreviewSize;
    private InputFrameListener mInputListener;

    public CameraSurfacePreview(Context context) {
        this(context, null);
    }

    public CameraSurfacePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
                mCameraOrientation = info.orientation;
                mFacingFront = true;
                break;
            }
        }
        // With no front camera, the orientation of camera 0 is read instead; with no camera at all
        // this is skipped and the fields keep their defaults.
        if (!mFacingFront && Camera.getNumberOfCameras() > 0) {
            Camera.getCameraInfo(mCameraId, info);
            mCameraOrientation = info.orientation;
        }
    }

    public void setmInputListener(InputFrameListener inputListener) {
        mInputListener = inputListener;
    }

    /**
     * Opens the camera and starts its preview, unless that is done already.
     */
    public void startCapture() {
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open(mCameraId);
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        // A front camera's preview is mirrored, so its angle counts the other way: orientation 270
        // gives (360 - 270) % 360 = 90, while a back camera at 90 stays at 90.
        mCamera.setDisplayOrientation(mFacingFront ? (360 - mCameraOrientation) % 360 : mCameraOrientation);
        mCamera.setPreviewCallback(this);
        // The surface may not exist yet; in that case surfaceCreated binds it later.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            setPreviewDisplay();
        }
        mCamera.startPreview();
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void stopCapture() {
        if (mCamera != null) {
            // The callback is removed before release so that no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public Camera.Parameters getCameraParameters() {
        return mCamera.getParameters();
    }

    public CameraCharacteristics getCameraCharacteristics() throws CameraAccessException {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        return manager.getCameraCharacteristics(String.valueOf(mCameraId));
    }

    /**
     * Turns an NV21 frame upright, rotating it clockwise by the camera's orientation.
     */
    public byte[] processFrame(byte[] data, Camera camera) {
        int degrees = mCameraOrientation % 360;
        if (degrees == 0) {
            return data;
        }
        // The output has the same byte count; for 90 and 270 the upright frame is height wide and
        // width high.
        int width = mPreviewSize.width;
        int height = mPreviewSize.height;
        byte[] rotated = new byte[data.length];
        rotatePlane(data, 0, rotated, width, height, 1, degrees);
        // The chroma plane starts after the Y plane, at width * height, and holds interleaved V/U
        // pairs at half resolution. It is therefore rotated as a half-size plane with two bytes
        // per pixel, which keeps each pair together.
        rotatePlane(data, width * height, rotated, width / 2, height / 2, 2, degrees);
        return rotated;
    }

    /**
     * Rotates a plane of width x height pixels of the given size in bytes, starting at offset in
     * both arrays.
     */
    private static void rotatePlane(byte[] src, int offset, byte[] dst, int width, int height, int pixelBytes, int degrees) {
        // Any angle other than 90 or 180 is treated as 270. Example at 90 with width 4 and height
        // 2: pixel (x 0, y 0) goes to 0 * 2 + (2 - 1 - 0) = 1, the end of the first output row,
        // since output rows are height long.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int to;
                if (degrees == 90) {
                    to = x * height + (height - 1 - y);
                } else if (degrees == 180) {
                    to = (height - 1 - y) * width + (width - 1 - x);
                } else {
                    to = (width - 1 - x) * height + y;
                }
                for (int b = 0; b < pixelBytes; b++) {
                    dst[offset + to * pixelBytes + b] = src[offset + (y * width + x) * pixelBytes + b];
                }
            }
        }
    }

    private void setPreviewDisplay() {
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCapture();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCapture();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera was opened before the surface existed, so the display is bound now.
        if (mCamera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mInputListener != null) {
            mInputListener.onInputFrame(data, camera);
        }
    }

    public interface InputFrameListener {
        void onInputFrame(byte[] imageData, Camera camera);
    }
}
