/*
 * Each time the service is started, it clears one user's cached 3D models and makeup files, then
 * downloads the current set again. refreshResources asks ModelDataApi for a user id. On success it
 * deletes that user's files on external storage and their database rows, then fetchModelList asks
 * BiuRepository for the adorn list. The face model and each listed decoration are checked against
 * ModelDbManager, DecorationDbManager and the files under MODEL_DIR and MAKEUP_DIR. Entries that
 * are missing are fetched, and a decoration with no database record has its details requested
 * first. Every step runs inside asynchronous callbacks, and isInsideDir guards every path that is
 * deleted or downloaded.
 */
package com.ixlebex.face3d.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.ApiRequestInfo;
import com.ixlebex.face3d.AppLogger;
import com.ixlebex.face3d.BinaryRequest;
import com.ixlebex.face3d.BiuRepository;
import com.ixlebex.face3d.ByteArrayResponseParser;
import com.ixlebex.face3d.CacheFileUtils;
import com.ixlebex.face3d.DecorationDbManager;
import com.ixlebex.face3d.FaceGroup;
import com.ixlebex.face3d.HttpResponse;
import com.ixlebex.face3d.MediaItem;
import com.ixlebex.face3d.ModelDataApi;
import com.ixlebex.face3d.ModelDbManager;
import com.ixlebex.face3d.ModelFile;
import com.ixlebex.face3d.FaceModel;
import com.ixlebex.face3d.Model3d;
import com.ixlebex.face3d.RequestCallback;
import com.ixlebex.face3d.RequestManager;
import com.ixlebex.face3d.Tool3d;
import com.ixlebex.face3d.ToolInfo;
import com.syvitec.mvclib.MVCBinaryStream;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class RequestModelAndToolServide extends Service {
    private ModelDataApi apiRequester;
    private BiuRepository mBiuModel;

    /**
     * Both helpers are created with the service object and shared by every start and every
     * callback. onDestroy cancels through the same two instances.
     */
    public RequestModelAndToolServide() {
        this.mBiuModel = new BiuRepository();
        this.apiRequester = new ModelDataApi();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command reruns the whole delete-and-refetch cycle and then returns Service's
        // default start mode.
        refreshResources();
        return super.onStartCommand(intent, flags, startId);
    }

    private void refreshResources() {

        // The empty map sends no parameters. The three steps below run only on success; on
        // failure, error or parse error nothing is deleted or downloaded.
        apiRequester.deleteLocalData(new HashMap<>(), new RequestCallback<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Integer userId, String msg) {
                // Files go before database rows because the file names are read from those rows;
                // deleting rows first would leave the files with no record pointing at them. The
                // refetch starts only after local data is cleared.
                deleteModelData(userId);
                deleteFile(userId);
                fetchModelList();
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

    public void deleteModelData(Integer userId) {
        AppLogger.error("BIU_Fragment_Service", "删除model数据");

        // Each model row's modelUrl is taken as a file name under MODEL_DIR on external storage.
        List<Model3d> list = ModelDbManager.getInstance().getModelList(userId);
        if (list != null && list.size() > 0) {
            for (Model3d file : list) {
                File f = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath() + File.separator + CacheFileUtils.MODEL_DIR + File.separator + file.getModelUrl());
                // Rows whose file is missing, or whose name resolves outside MODEL_DIR, are
                // skipped here, but the rows are still removed below.
                if (!f.exists() || !isInsideDir(CacheFileUtils.MODEL_DIR, file.getModelUrl()))
                    continue;
                if (f.isFile() && f.exists()) {
                    AppLogger.error("BIU_Fragment_Service","删除model数据name:"+file.getModelUrl());
                    f.delete();
                }
            }
        }

        // This user's model rows are removed even when no file was deleted.
        ModelDbManager.getInstance().deleteModels(userId);
    }

    public void deleteFile(int userId) {
        AppLogger.error("BIU_Fragment_Service", "删除妆容数据===");

        // Makeup files are found in two steps: the user's tools, then each tool's files looked up
        // by tool id, each named under MAKEUP_DIR.
        List<Tool3d> list = DecorationDbManager.getInstance().getTools(userId);
        if (list == null || list.size() <= 0) {
        } else {

            for (Tool3d tool3d : list) {
                List<ModelFile> file = DecorationDbManager.getInstance().getToolFiles(tool3d.getId());
                if (file == null || file.size() <= 0) {
                } else {

                    for (ModelFile modelFile : file) {
                        File f = new File(Environment
                                .getExternalStorageDirectory().getAbsolutePath() + File.separator + CacheFileUtils.MAKEUP_DIR + File.separator + modelFile.getFileName());
                        if (!f.exists() || !isInsideDir(CacheFileUtils.MAKEUP_DIR, modelFile.getFileName()))
                            continue;
                        if (f.isFile() && f.exists()) {
                            AppLogger.error("BIU_Fragment_Service","删除妆容数据name:"+modelFile.getFileName());
                            f.delete();
                        }
                    }
                }

            }
        }

        // The user's tool rows are removed after their files, for the same reason as in
        // deleteModelData.
        DecorationDbManager.getInstance().deleteTools(userId);
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the prefix test. With base
     * .../model, the name "a/../../b" becomes .../b and returns false. Appending the separator
     * stops a sibling such as .../model2/x from matching .../model, and also rejects a name that
     * resolves to the base itself. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void fetchModelList() {

        // The response carries one face model plus a list of media items. Both are handled in the
        // same callback.
        mBiuModel.getAdornList(new HashMap<>(), new RequestCallback<FaceGroup>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FaceGroup response, String msg) {

                // The model is downloaded when no record exists for its id, when its file is
                // absent under MODEL_DIR, or when getFileMd5 returns null. For example, a record
                // that is found with its file present and a non-null checksum causes no request.
                if (response.getFaceModel() != null) {

                    // The id is turned into text and parsed back. A value that does not print as a
                    // decimal int throws NumberFormatException in the callback, and the items
                    // below are then skipped.
                    FaceModel modelItem = ModelDbManager.getInstance().findModel(Integer.parseInt(response.getFaceModel().getId() + ""));
                    if (modelItem != null) {
                        if (CacheFileUtils.isFileExists(CacheFileUtils.MODEL_DIR, modelItem.getPath())) {
                            //本地有此文件
                            String md5 = CacheFileUtils.getFileMd5(CacheFileUtils.MODEL_DIR, modelItem.getPath());
                            if (md5 != null) {
                            } else {
                                //数据库中没有此文件
                                getMvcbinModel(response.getFaceModel());
                            }
                        } else {
                            getMvcbinModel(response.getFaceModel());
                        }
                    } else {
                        getMvcbinModel(response.getFaceModel());
                    }
                }


                // Each item is looked up by its createTime, which fetchDecorationDetail also sends
                // as the id. A known item with tags gets its files checked, a known item with null
                // tags is left alone, and an unknown item has its details fetched first.
                List<MediaItem> items = response.getItems();
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        MediaItem item = DecorationDbManager.getInstance().findItem(Integer.parseInt(items.get(i).getCreateTime() + ""));

                        if (item != null) {

                            if (item.getTags() != null) {

                                processDecoration(item);
                            }

                        } else {
                            fetchDecorationDetail(items.get(i));
                        }
                    }
                }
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

    /**
     * path is both the request target and the file name under MODEL_DIR. A path equal to the text
     * "null", or one resolving outside MODEL_DIR, returns before any request is made.
     */
    public void getMvcbinModel(FaceModel modelItem) {
        String path = modelItem.getPath();
        if (path.equals("null"))
            return;
        if (!isInsideDir(CacheFileUtils.MODEL_DIR, path))
            return;
        AppLogger.error("BIU_Fragment_Service", "请求model文件：" + path);
        ((BinaryRequest) RequestManager.createRequest(path).tag("getMvcBinModel")).execute(new ByteArrayResponseParser() {

            @Override
            public void onSuccess(MVCBinaryStream binStream, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                AppLogger.error("BIU_Fragment_Service", "把msodel数据放入数据库中==response==" + httpResponse);
                // Data is stored only on HTTP 200 with a non-empty body: the bytes go into the
                // model record saved by ModelDbManager, then the same bytes are written to a file.
                // Other codes are just logged, and the empty onError leaves nothing stored after a
                // network failure.
                if (httpResponse.code() == 200) {
                    if (binStream != null && binStream.data.length > 0) {
                        AppLogger.error("服务里下载模型数据成功：name====" + path);
                        AppLogger.error("模型数据长度binStream.data===" + binStream.data.length);
                        modelItem.setData(binStream.data);
                        ModelDbManager.getInstance().saveModel(modelItem);
                        AppLogger.error("BIU_Fragment_Service", "把model文件放入本地:" + path);
                        CacheFileUtils.saveFile(binStream.data, CacheFileUtils.MODEL_DIR, path);
                    }
                } else {
                    AppLogger.error("服务里下载模型数据失败：code：" + httpResponse.code() + "fileName：" + path);
                }
            }

            @Override
            public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {

            }

            @Override
            public void onBefore(BaseRequest baseRequest) {

            }

            @Override
            public void onAfter(MVCBinaryStream binStream, Exception e) {

            }
        });
    }


    /**
     * For each tag, a file that is present with a checksum is kept, and a missing file or a null
     * checksum triggers a download. getTags() must be non-null here; fetchModelList checks it
     * before calling.
     */
    public void processDecoration(MediaItem item) {

        final MVCBinaryStream[] binStreams = new MVCBinaryStream[item.getTags().size()];
        int[] i = {0};

        // Each tag is treated as a file path under MAKEUP_DIR.
        for (i[0] = 0; i[0] < item.getTags().size(); i[0]++) {
            String path = item.getTags().get(i[0]);

            if (CacheFileUtils.isFileExists(CacheFileUtils.MAKEUP_DIR, path)) {
                //本地有此文件
                AppLogger.error("BIU_Fragment_Service", "本地有此文件：" + path);
                String md5 = CacheFileUtils.getFileMd5(CacheFileUtils.MAKEUP_DIR, path);
                if (md5 == null) {
                    //数据库中没有此文件
                    downloadDecorationFile(path);
                } else {
                    AppLogger.error("BIU_Fragment_Service", "数据库中有此文件：" + path);
                }

            } else {
                downloadDecorationFile(path);
            }

        }
    }

    /**
     * Unlike the model download, only the file is written and no database record is saved. The
     * "null" and directory guards match getMvcbinModel.
     */
    public void downloadDecorationFile(String path) {
        AppLogger.error("BIU_Fragment_Service", "数据库中有此文件：" + path);
        if (path.equals("null"))
            return;
        if (!isInsideDir(CacheFileUtils.MAKEUP_DIR, path))
            return;

        ((BinaryRequest) RequestManager.createRequest(path).tag("getMvcBin")).execute(new ByteArrayResponseParser() {

            @Override
            public void onSuccess(MVCBinaryStream binData, ApiRequestInfo apiRequestInfo, HttpResponse httpResponse) {
                AppLogger.error("服务里下载装扮数据保存本地=========");
                // Non-200 codes are logged. A 200 with empty data saves nothing.
                if (httpResponse.code() == 200) {

                    AppLogger.error("服务里下载妆容数据成功：" + path);
                    AppLogger.error("binData========" + binData);
                    AppLogger.error("binData.data========" + binData.data);
                    if (binData.data != null && binData.data.length > 0) {

                        CacheFileUtils.saveFile(binData.data, CacheFileUtils.MAKEUP_DIR, path);
                    }
                } else {
                    AppLogger.error("服务里下载妆容数据失败：code：" + httpResponse.code() + "fileName：" + path);
                }

            }

            @Override
            public void onError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {

            }

            @Override
            public void onBefore(BaseRequest baseRequest) {

            }

            @Override
            public void onAfter(MVCBinaryStream binData, Exception e) {

            }
        });


    }

    /**
     * createTime is sent as the "id" parameter. On success, info, token (stored as the thumbnail)
     * and tags are copied into the item, and the item is saved with a second argument of 0 before
     * its files are fetched.
     */
    public void fetchDecorationDetail(MediaItem mediaItem) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("id", mediaItem.getCreateTime());

        mBiuModel.getToolInfo(request, new RequestCallback<ToolInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ToolInfo response, String msg) {

                mediaItem.setInfo(response.getInfo());
                mediaItem.setThumbnail(response.getToken());
                mediaItem.setTags(response.getTags());
                DecorationDbManager.getInstance().saveItem(mediaItem, 0);

                processDecoration(mediaItem);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBiuModel.cancelRequests();
        apiRequester.cancelModelDataRequests();
    }
}
