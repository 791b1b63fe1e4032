/*
 * GLSurfaceView that draws the face through native code with OpenGL ES 3, only when asked to.
 * Callers set the model, style and their ids on the view, and MVCGLViewRenderer reads them on
 * every frame. Horizontal drags add up in accumGestureX, which the renderer passes to native code
 * as a rotation. The context factory creates a per-view context that shares GL objects with an
 * app-wide context; the first context ever created seeds that app-wide context.
 */
package com.syvitec.mvclib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class MVCGLView extends GLSurfaceView {
    private static String TAG = "MVCGLView";

    /**
     * x of the last touch-down or move, used as the start point for the next move's difference.
     */
    private float lastGestureX;
    private float accumGestureX;
    public float accumGestureX() { return accumGestureX; }
    public void setAccumGestureX(float value) { accumGestureX = value; }

    public int registeredUid = 0;
    /**
     * Per-view context: the factory returns it again while it is not null, and destroyContext
     * clears it.
     */
    public EGLContext glCtx = null;
    public MVCBinaryStream model = null;
    /**
     * kDefaultModelId makes the renderer use the built-in model and ignore model; any other id
     * needs model to be non-null.
     */
    public long modelId = MVCFace3D.kInvalidModelId;
    public MVCBinaryResource styleResources = null;
    /**
     * Handled the same way as modelId: kDefaultStyleId selects the built-in style, and any other
     * id needs styleResources.
     */
    public long styleId = MVCFace3D.kInvalidStyleId;

    public MVCGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false, 0, 0);
    }

    public MVCGLView(Context context) {
        super(context);
        init(false, 0, 0);
    }


    public MVCGLView(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        init(translucent, depth, stencil);
    }

    private void init(boolean translucent, int depth, int stencil) {
        Log.e(TAG, "MVCGLView:init starting");

        setEGLContextClientVersion(3);
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        Log.e(TAG, "MVCGLView:init - before setting context factory");
        // GLSurfaceView requires the client version and context factory to be set before
        // setRenderer, which starts the GL thread.
        setEGLContextFactory(new ContextFactory(this));
        Log.e(TAG, "MVCGLView:init - after setting context factory");

        Log.e(TAG, "MVCGLView:init - before setting up renderer");

        MVCGLViewRenderer renderer = new MVCGLViewRenderer();
        setRenderer(renderer);
        renderer.view = this;

        Log.e(TAG, "MVCGLView:init - after setting up renderer");

        // Frames are drawn only on requestRender or surface changes, so changing the model, style
        // or gesture fields alone does not redraw.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public MVCReturnInfo resetTransformation(MVCFace3D.Handle handle) {

        accumGestureX = 0;
        lastGestureX = 0;

        return MVCReturnInfo.kNoError;
    }

    public MVCReturnInfo setTransformation(MVCFace3D.Handle handle, MVCFace3D.GestureData data)
    {
        switch (data.eventType) {
            case kUndefined:
                return MVCReturnInfo.kInvalidArgument;
            case kReset:
                lastGestureX = 0;
                accumGestureX = 0;
                break;
            case kTouchDown:
                lastGestureX = data.touchX;
                break;
            case kMoved:
                // Example: touch down at x 100 leaves accum at 0; a move to 130 makes accum 30 and
                // last 130; a move to 120 makes accum 20.
                accumGestureX += data.touchX - lastGestureX;
                lastGestureX = data.touchX;
                break;
        }

        return MVCReturnInfo.kNoError;
    }

    private static native MVCLabelData[] getLabelLocations(MVCFace3D.Handle handle, int viewWidth, int viewHeight, String encoding);
    /**
     * Uses the measured size as the native viewport for label positions; both sizes are 0 before
     * the view has been measured.
     */
    public MVCLabelData[] getLabelLocations(MVCFace3D.Handle handle, String encoding)
    {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        Log.e(TAG, String.format("Getting label location on view with size = %d %d\n", viewWidth, viewHeight));

        return getLabelLocations(handle, viewWidth, viewHeight, encoding);
    }

    private static native byte[] getScreenshotNative(MVCFace3D.Handle handle);
    /**
     * Returns null when native code gives no bytes or an empty array; otherwise it decodes them as
     * an encoded image.
     */
    public Bitmap getScreenshot(MVCFace3D.Handle handle)
    {
        byte[] imageData = getScreenshotNative(handle);

        if (imageData == null) {
            return null;
        }

        if (imageData.length == 0) {
            return  null;
        }
        
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length );
    }

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // Logs and clears every pending EGL error until eglGetError reports EGL_SUCCESS.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        MVCGLView view;

        public ContextFactory(MVCGLView view) {
           this.view = view;
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            if (view.glCtx != null) {
                Log.e(TAG, "Using existing gl context");
                return view.glCtx;
            }

            checkEglError("Before eglCreateContext", egl);

            Log.e(TAG, "creating context.\n");
            MVCFace3DAppData appData = MVCFace3DAppData.getInstance();
            // On the very first call the app-wide context is still null, so this context
            // shares with none.
            EGLContext ctx = MVCFace3D.createContext(egl, display, eglConfig, appData.handle.glCtx);

            // The first context created shares with nothing and becomes the share partner of the
            // app-wide context. Later views share with the app-wide context, and through it with
            // the first view's objects.
            if (appData.handle.glCtx == null) {
                appData.initGlContext(egl, display, eglConfig, ctx);
            }

            checkEglError("After eglCreateContext", egl);

            view.glCtx = ctx;

            Log.e(TAG, "Done creating context.\n");
            return ctx;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // Only this view's context is destroyed; the app-wide context in the handle stays, so
            // a later createContext shares with it again.
            egl.eglDestroyContext(display, context);
            view.glCtx = null;

            Log.e(TAG, String.format("Destroying context: %d", view.registeredUid));
        }
    }
}
