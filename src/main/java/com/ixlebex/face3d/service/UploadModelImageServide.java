/*
 * On each start, it resends stored exception reports and uploads every locally recorded model
 * image. retryUploadTasks reads ExceptionData entries from BuryPointDatabase and reports each one
 * through BuryPointReporter under the app_exception array resource. uploadModelImages reads
 * ModelImage entries from LocalModelStore and sends each model id and image name through
 * ModelDataApi. Both loops only start requests, and the upload callbacks act on no outcome.
 */
package com.ixlebex.face3d.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixlebex.face3d.BuryPointDatabase;
import com.ixlebex.face3d.BuryPointReporter;
import com.ixlebex.face3d.ExceptionData;
import com.ixlebex.face3d.LocalModelStore;
import com.ixlebex.face3d.ModelDataApi;
import com.ixlebex.face3d.ModelImage;
import com.ixlebex.face3d.R;
import com.ixlebex.face3d.RequestCallback;

import java.util.List;

public class UploadModelImageServide extends Service {
    private ModelDataApi apiRequester;

    /**
     * The helper is created with the service object, and onDestroy cancels through the same
     * instance.
     */
    public UploadModelImageServide() {
        this.apiRequester = new ModelDataApi();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Exception reports are retried before images are uploaded. Both run on every start
        // command, which then returns Service's default start mode.
        retryUploadTasks();
        uploadModelImages();
        return super.onStartCommand(intent, flags, startId);
    }

    private void retryUploadTasks() {
        // Each entry stays until its report succeeds (BuryPointReporter3 removes it), so an
        // exception whose report failed is sent again at the next start.
        List<ExceptionData> list = BuryPointDatabase.getInstance().getExceptionDataList();
        if (list != null && list.size() > 0) {
            for (ExceptionData item : list) {
                BuryPointReporter.getInstance().reportWithEvent(R.array.app_exception, item);
            }
        }
    }

    private void uploadModelImages() {

        List<ModelImage> localModelImages = LocalModelStore.getInstance().getModelImages();
        if (localModelImages != null && localModelImages.size() > 0) {
            // A null or empty store means nothing is uploaded.
            for (ModelImage modelImage : localModelImages) {
                int modelId = modelImage.getModelId();
                String imagePath = modelImage.getImageName();
                // One request per image, all started without waiting for each other. The raw
                // RequestCallback type delivers the response as Object.
                apiRequester.uploadModelImage(modelId, imagePath, new RequestCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object response, String msg) {
                        // The cast requires the response to be a String; any other type throws
                        // ClassCastException inside the callback. onUploadResult has an empty
                        // body.
                        onUploadResult((String) response, msg);
                    }

                    public void onUploadResult(String response, String successMsg) {
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onParseError() {
                    }
                });
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the cancel method on the same ModelDataApi instance that issued the uploads.
        apiRequester.cancelModelDataRequests();
    }
}
