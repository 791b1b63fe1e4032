/*
 * GL-thread renderer that decides on every frame which face model and style native code must load,
 * then draws. It compares the view's model and style ids with the ids the shared Handle loaded
 * last, so unchanged content is not sent to native code again. A style is attempted only after the
 * model step succeeded. Native render runs every frame, with a flag that is false if any load step
 * failed, plus the accumulated drag rotation and the full-view rectangle. Load or render errors
 * are only logged.
 */
package com.syvitec.mvclib;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MVCGLViewRenderer implements GLSurfaceView.Renderer {
        private static final String TAG = "MVCGLViewRenderer";

        /**
         * Set by MVCGLView.init right after setRenderer, and read on each frame for ids, data,
         * size and rotation.
         */
        public MVCGLView view;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Do nothing. Model and style are loaded in onDrawFrame before rendering.
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.e(TAG, "onSurfaceChanged - do nothing");
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            Log.e(TAG, "onDrawFrame: before rendering");

            MVCFace3DAppData appData = MVCFace3DAppData.getInstance();

            // Renders with the app-wide handle, so all views share one set of latest ids; two
            // views showing different models reload on every frame they draw.
            MVCReturnInfo result = render(appData.handle);
            if (result != MVCReturnInfo.kNoError) {
                Log.e(TAG, "Error@[MVCGLViewRenderer::onSurfaceCreated]: failed during rendering");
            }

            Log.e(TAG, "onDrawFrame: after rendering");
        }

        public MVCReturnInfo render( MVCFace3D.Handle handle)
        {
            MVCReturnInfo renderStatus = MVCReturnInfo.kNoError;
            // Stays true even when nothing was reloaded because the ids matched; it turns false
            // only when a load step fails.
            boolean bLoadModelAndStipple = true;

            Log.e(TAG, String.format("modelId = %d, styleId = %d", view.modelId, view.styleId));

            if (view.modelId == MVCFace3D.kDefaultModelId) {
                // If the modelId is default model id, then we will always use the default model id
                // unless the last model is also the default model id: kDefaultModelId.
                if (handle.latestModelId != MVCFace3D.kDefaultModelId) {
                    renderStatus = MVCFace3D.useDefaultModel(handle);
                    if (renderStatus != MVCReturnInfo.kNoError) {
                        bLoadModelAndStipple = false;
                        Log.e(TAG, "Error occurred during useDefaultModel.");
                    }
                }
            } else {
                // The null check comes before useFaceModel's id cache, so a null model fails with
                // kInvalidArgument even when its id is already loaded. The style step is then
                // skipped.
                if (view.model == null) {
                    renderStatus = MVCReturnInfo.kInvalidArgument;
                    bLoadModelAndStipple = false;
                    Log.e(TAG, "Null model data. Will not render");
                } else {

                    renderStatus = MVCFace3D.useFaceModel(handle, view.modelId, view.model);
                    if (renderStatus != MVCReturnInfo.kNoError) {
                        bLoadModelAndStipple = false;
                        Log.e(TAG, "Error occurred during useFaceModel.");
                    }
                }
            }

            // If we have successfully load the model with either default model or provided one
            // then we will try to load the stipples into the renderer.
            if (renderStatus == MVCReturnInfo.kNoError) {
                if (view.styleId == MVCFace3D.kDefaultStyleId) {
                    // If the styleId is default styleId, then we will always use the default styleId
                    // unless the last styleId is also the default styleId: kDefaultStyleId.
                    if (handle.latestStyleId != MVCFace3D.kDefaultStyleId) {
                        renderStatus = MVCFace3D.useDefaultStyle(handle);
                        if (renderStatus != MVCReturnInfo.kNoError) {
                            bLoadModelAndStipple = false;
                            Log.e(TAG, "Error occurred during useDefaultStyle.");
                        }
                    }
                } else {
                    if (view.styleResources == null) {
                        renderStatus = MVCReturnInfo.kInvalidArgument;
                        bLoadModelAndStipple = false;
                        Log.e(TAG, "Null style data. Will not render");
                    } else {
                        renderStatus = MVCFace3D.useStyle(handle, view.styleId, view.styleResources);
                        if (renderStatus != MVCReturnInfo.kNoError) {
                            bLoadModelAndStipple = false;
                            Log.e(TAG, "Error occurred during useStyle.");
                        }
                    }
                }

                if (renderStatus != MVCReturnInfo.kNoError) {
                    bLoadModelAndStipple = false;
                }
            }

            int x = 0, y = 0;
            // The rectangle is x, y, width, height from the view's origin; width and height are 0
            // until the view has been laid out.
            int width = view.getWidth();
            int height = view.getHeight();
            int[] rect = new int[] { x, y, width, height };
            // Called even after a load failure, with the flag false.
            return render(handle, view, bLoadModelAndStipple, view.accumGestureX(), rect);
        }

        private static native MVCReturnInfo render(MVCFace3D.Handle handle, MVCGLView view, boolean bReloadModelAndStipple,
                                                   float accumulateRotationX, int rect[]);
}
