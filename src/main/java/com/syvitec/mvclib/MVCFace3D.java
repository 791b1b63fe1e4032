/*
 * Java front end for a native face-capture and 3D-rendering library. A Handle carries the camera
 * geometry, save folder, GL context and the ids of the model and style loaded last, and every
 * native call receives it. Capture runs createFace3D first, then startNewFaceCapture (which copies
 * camera data into the Handle before the native start), then newFaceCaptureImage once per image,
 * then reconstructFaceModel. Model and style loading goes through id-checking wrappers that skip
 * the native call when the requested id is already loaded. They record the new id on success or
 * the invalid id on failure.
 */
package com.syvitec.mvclib;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Environment;
import android.util.Size;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class MVCFace3D
{
	private static final String TAG = "MVCFace3D";

	public static class Handle {
        /**
         * When true and saveFolder is still null, startNewFaceCapture creates a new DataNNNN
         * folder under DCIM/BiuMe.
         */
        public boolean bSaveData = false;

        public void toggleSaveData(boolean bEnable) {
            this.bSaveData = bEnable;
        }

        public int camWidth;
        public int camHeight;
        public float camFovXInAngle;
        public float camFovYInAngle;
        public int camExpoCompensation;

        public int pixelArrayWidth;
        public int pixelArrayHeight;

        public int activeAreaLeft;
        public int activeAreaTop;
        public int activeAreaWidth;
        public int activeAreaHeight;

        /**
         * Chosen once: later captures reuse it, because the folder search runs only while this is
         * null.
         */
        public String saveFolder;
        /**
         * Cache key for useFaceModel and the renderer. It becomes kInvalidModelId after a failed
         * load, so the next request for any real id reaches native code again.
         */
        public long latestModelId = MVCFace3D.kDefaultModelId;
        public long latestStyleId = MVCFace3D.kDefaultStyleId;
        public int uid = 0;
        /**
         * Stays null until MVCFace3DAppData.initGlContext creates the shared context (EGL10 is not
         * touched before there is GL).
         */
        public EGLContext glCtx  = null;
        public AssetManager am;
    }

    public static enum CaptureImageStatus
	{
		kMVCCaptureMiddleToLeft,
		kMVCCaptureLeftToMiddle,
		kMVCCaptureMiddleToRight,
		kMVCCaptureRightToMiddle
	}

	/**
	 * 0 marks no loaded item and 1 the built-in default; the renderer compares the view's ids
	 * against the default values.
	 */
	public static long kInvalidModelId = 0;
	public static long kDefaultModelId = 1;
	public static long kInvalidStyleId = 0;
	public static long kDefaultStyleId = 1;

	public static native MVCReturnInfo createFace3D(Handle handle);
	public static native MVCReturnInfo destoryFace3D(Handle handle);

	/**
	 * Fills the Handle's camera fields from the legacy preview parameters and the camera2 sensor
	 * characteristics, then starts native capture with them.
	 */
	public static MVCReturnInfo startNewFaceCapture(Handle handle, Camera.Parameters params, CameraCharacteristics characteristics)
    {
        if (handle.bSaveData && handle.saveFolder == null) {
            // Placeholder that the loop below overwrites. If Data0000 to Data9999 all exist, it
            // stays the empty string, and because it is no longer null, later captures do not
            // search again.
            handle.saveFolder = new String();

            String basePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + "/BiuMe";

            // Pick the first DataNNNN folder that does not exist yet.
            for (int index = 0 ; index < 10000 ; index++) {
                // For example, index 7 gives "/Data0007"; the first index whose path is not a
                // directory is taken.
                String folderPath = "/Data" + String.format("%04d", index);
                File folder = new File(basePath + folderPath);

                if (!folder.isDirectory()) {
                    handle.saveFolder = basePath + folderPath;
                    folder.mkdirs();
                    break;
                }
            }
        }

        handle.camHeight = params.getPreviewSize().height;
        handle.camWidth = params.getPreviewSize().width;

        handle.camFovXInAngle = params.getHorizontalViewAngle();
        handle.camFovYInAngle = params.getVerticalViewAngle();
        handle.camExpoCompensation = params.getExposureCompensation();


        Size pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        handle.pixelArrayHeight = pixelArraySize.getHeight();
        handle.pixelArrayWidth = pixelArraySize.getWidth();

        Rect activeArea = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        handle.activeAreaLeft = activeArea.left;
        handle.activeAreaTop = activeArea.top;
        // Width and height come from the Rect's corners, e.g. left 8 and right 4040 give 4032, top
        // 8 and bottom 3032 give 3024.
        handle.activeAreaWidth = activeArea.right - activeArea.left;
        handle.activeAreaHeight = activeArea.bottom - activeArea.top;

        return startNewFaceCaptureNative(handle);
    }

	private static native MVCReturnInfo startNewFaceCaptureNative(Handle handle);

	private static native MVCReturnInfo newFaceCaptureImage(Handle handle, byte[] data, int num);

	public static MVCReturnInfo newFaceCaptureImage(Handle handle, byte[] data, CaptureImageStatus status)
	{
		int num;

		// Passes the capture direction to native code as 0 to 3, following the enum's declaration
		// order.
		switch (status)
		{
			case kMVCCaptureMiddleToLeft:
				num = 0;
				break;
			case kMVCCaptureLeftToMiddle:
				num = 1;
				break;
			case kMVCCaptureMiddleToRight:
				num = 2;
				break;
			case kMVCCaptureRightToMiddle:
				num = 3;
				break;
			default:
				num = -1;
				break;
		}

		return newFaceCaptureImage(handle, data, num);
	}
	
	public static native MVCReturnInfo validateCaptureImage(Handle handle, byte[] data);

	/**
	 * Out-parameter that the native reconstructFaceModel fills with raw model bytes and encoded
	 * thumbnail bytes.
	 */
	static class ModelDataHelper {
		public byte[] binaryContent = null;
		public byte[] thumbnailContent = null;

		private ModelDataHelper() {
		}
	};

	static class ReturnHelper {
		public MVCReturnInfo info;

		private ReturnHelper() {
		}
	};

	private static native MVCReturnInfo reconstructFaceModel(Handle handle, ModelDataHelper helper);
    /**
     * On kNoError, wraps the model bytes in a new stream and decodes the thumbnail bytes into a
     * Bitmap. decodeByteArray gives null if the bytes cannot be decoded. On any other result, both
     * outputs are cleared to null.
     */
    public static MVCReturnInfo reconstructFaceModel(Handle handle, MVCModelData modelData)
    {
        ModelDataHelper helper = new ModelDataHelper();

        MVCReturnInfo result = reconstructFaceModel(handle, helper);

        if (result != MVCReturnInfo.kNoError) {
            modelData.binaryContent = null;
            modelData.thumbnail = null;
        } else {
            modelData.binaryContent = new MVCBinaryStream();
            modelData.binaryContent.data = helper.binaryContent;

            if (helper.thumbnailContent == null) {
                modelData.thumbnail = null;
            } else {
                modelData.thumbnail = BitmapFactory.decodeByteArray(helper.thumbnailContent, 0, helper.thumbnailContent.length);
            }
        }

        return result;
    }

    public static native MVCReturnInfo useStyle(Handle handle, MVCBinaryResource cfg);
    private static native MVCReturnInfo useFaceModel(Handle handle, byte[] data);

    /**
     * Example: with latestModelId 5, a request for 5 returns kNoError without reading model. A
     * failed request for 6 sets latestModelId to 0, so a repeat request for 6 retries the load.
     */
    public static MVCReturnInfo useFaceModel(Handle handle, long modelId, MVCBinaryStream model) {
        if (modelId == handle.latestModelId) {
            return MVCReturnInfo.kNoError;
        }

        MVCReturnInfo result = useFaceModel(handle, model.data);
        handle.latestModelId = result == MVCReturnInfo.kNoError ?
                modelId : kInvalidModelId;

        return result;
    }

    public static MVCReturnInfo useStyle(Handle handle, long styleId, MVCBinaryResource resource) {
        if (styleId == handle.latestStyleId) {
            return MVCReturnInfo.kNoError;
        }

        MVCReturnInfo result = useStyle(handle, resource);
        handle.latestStyleId = result == MVCReturnInfo.kNoError ?
                styleId : kInvalidStyleId;

        return result;
    }

	private static native MVCReturnInfo useDefaultModelNative(Handle handle);
    /**
     * Always calls native code with no id check; the renderer makes that check before calling.
     */
    public static MVCReturnInfo useDefaultModel(Handle handle) {
        MVCReturnInfo result = useDefaultModelNative(handle);

        handle.latestModelId = result == MVCReturnInfo.kNoError ?
                kDefaultModelId : kInvalidModelId;

        return result;
    }

    private static native MVCReturnInfo useDefaultStyleNative(Handle handle);
    public static MVCReturnInfo useDefaultStyle(Handle handle) {
        MVCReturnInfo result = useDefaultStyleNative(handle);
        handle.latestStyleId = result == MVCReturnInfo.kNoError ?
                kDefaultStyleId : kInvalidStyleId;

        return result;
    }

    /**
     * Touch input for MVCGLView.setTransformation, which uses only eventType and touchX.
     */
    public static class GestureData
    {
        public enum EventType
        {
            kUndefined,
            kReset,
            kTouchDown,
            kMoved
        };

        public EventType eventType;
        public float touchX;
        public float touchY;
    };

    /**
     * The EGL attribute key for the client API version; createContext pairs it with 3 to request
     * an OpenGL ES 3 context, matching MVCGLView's setEGLContextClientVersion(3).
     */
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Used both by MVCGLView's context factory and by MVCFace3DAppData.initGlContext, so every
     * context comes from the same attribute list.
     */
    public static EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig conf, EGLContext sharedCtx) {
        int[] attribs = {
                EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL10.EGL_NONE
        };

        // The new context shares GL objects with sharedCtx. null means it shares with none.
        return egl.eglCreateContext(display, conf, sharedCtx != null ? sharedCtx : EGL10.EGL_NO_CONTEXT, attribs);
    }
}
