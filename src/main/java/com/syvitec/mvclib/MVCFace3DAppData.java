/*
 * Process-wide singleton that owns the single MVCFace3D.Handle and the model and style buffers.
 * init must be called before anything else. It loads the native "mvc" library, stores the
 * AssetManager, and only then creates the instance, whose constructor calls native createFace3D.
 * The app-wide GL context is added later, by the first GL view that creates a context.
 */
package com.syvitec.mvclib;

import android.content.res.AssetManager;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class MVCFace3DAppData {
    private static MVCFace3DAppData instance = null;

    public MVCFace3D.Handle handle;
    public MVCBinaryStream cachedModelStream;
    public MVCBinaryResource cachedStyleResource;

    public MVCBinaryStream modelStream;
    public MVCBinaryResource styleResource;

    public static MVCFace3DAppData getInstance() {
        // Created on first call; if init has not loaded the library first, the native call in the
        // constructor cannot be resolved.
        if (instance == null) {
            instance = new MVCFace3DAppData();
        }

        return instance;
    }

    public static void init(AssetManager assetManager) {
        System.loadLibrary("mvc");
        MVCAssetLoader.Init(assetManager);
        getInstance();
    }

    private MVCFace3DAppData() {
        handle = new MVCFace3D.Handle();

        Log.e("MVCFace3DAppData", "before creating face 3d");
        // A failed creation is only logged, and the instance is still built with this handle.
        MVCReturnInfo result = MVCFace3D.createFace3D(handle);
        if (result == MVCReturnInfo.kNoError) {
            Log.e("MVCFace3DAppData", "successfully created face 3d");
        } else {
            Log.e("MVCFace3DAppData", "error creating face 3d");
        }

        cachedModelStream = new MVCBinaryStream();
        cachedStyleResource = new MVCBinaryResource();
        modelStream = new MVCBinaryStream();
        styleResource = new MVCBinaryResource();
    }

    /**
     * Only the first call creates a context; later calls return at once, so the first context
     * stays the one other contexts share with.
     */
    public void initGlContext(EGL10 egl, EGLDisplay display, EGLConfig conf, EGLContext sharedCtx) {
        if (handle.glCtx != null) {
            return;
        }

        handle.glCtx = MVCFace3D.createContext(egl, display, conf, sharedCtx);
    }
}
