/*
 * Uploads images or files to the photo store and deletes them from it. Each request carries the
 * key from FileSigner.getAuthKey, and the store address is built from a string resource plus an
 * endpoint name. The upload methods always answer through their callback: the parsed server reply
 * on success, or a new SavePhotoBean with code 0 when the request fails. Deletion reports nothing
 * back and only logs its outcome.
 */
package com.callevo.love.utlis;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import wang.jiuqianjiu.file.FileSigner;

public class SavePhotoUtils {
    /**
     * Receives the single result of a one-file upload.
     */
    public interface SavePhotoCallBack {
        void CallBack(SavePhotoBean savePhotoBean);
    }

    /**
     * Receives one result for a whole multi-file upload, not one per file.
     */
    public interface SavePhotoListCallBack {
        void CallBack(SavePhotoBean savePhotoBean);
    }


    /**
     * The photo store's address is the photo_store_url setting.
     */
    private static String photoStoreUrl(String name) {
        // The name is appended with no separator added, so the resource value must already end
        // with any slash the endpoint needs.
        return JGApplication.getInstance().getString(R.string.photo_store_url) + name;
    }

    /**
     * @param file        文件
     * @param projectName
     * @param callBack
     */
    public static void savePhoto(File file, String projectName, SavePhotoCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        String sign = FileSigner.getAuthKey();
        params.put("key", sign);
        params.put("projectName", projectName);
        // The w field is sent as a fixed value with every image upload, but not with the file
        // upload below.
        params.put("w", "爱在国际庄");
        OkHttpUtils.post().url(photoStoreUrl("uploadImage")).params(params)
                .addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file).
                build().writeTimeOut(80000).readTimeOut(80000).connTimeOut(80000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SavePhotoBean savePhotoBean = new SavePhotoBean();
                // Code 0 marks a failed request to the caller, so a real server reply with code 0
                // looks the same.
                savePhotoBean.setCode(0);
                LogUtils.e("图片上传失败");
                callBack.CallBack(savePhotoBean);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("图片上传" + response);
                SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                callBack.CallBack(savePhotoBean);
            }
        });
    }

    /**
     * @param mContext
     * @param projectName
     * @param files
     * @param callBack
     */
    public static void savePhotoMore(Context mContext, String projectName, List<File> files, SavePhotoListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        String sign = FileSigner.getAuthKey();
        params.put("projectName", projectName);
        params.put("key", sign);
        params.put("w", "爱在国际庄");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(photoStoreUrl("uploadImage"));
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i).getAbsolutePath();
            if (files.get(i) != null) {
                Log.i("TAG", "file=" + FileUtil.getFileNameFromPath(path) + files.get(i));
                // Every file is added under the same part name file, so the server receives them
                // as repeated fields.
                postFormBuilder.addFile("file", FileUtil.getFileNameFromPath(path), files.get(i));
            }
        }
        // The request is tagged with the context and given id 100. No timeouts are set here, so
        // the client defaults apply.
        postFormBuilder.params(params).id(100).tag(mContext)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SavePhotoBean savePhotoBean = new SavePhotoBean();
                savePhotoBean.setCode(0);
                LogUtils.e("图片上传失败" + e.toString());
                callBack.CallBack(savePhotoBean);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("图片上传" + response);
                SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                callBack.CallBack(savePhotoBean);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param file     文件
     * @param callBack
     */
    public static void saveFile(File file, String projectName, SavePhotoCallBack callBack) {
        // Same as savePhoto but posts to the uploadFile endpoint and leaves out the w field.
        Map<String, String> params = new HashMap<>();
        String sign = FileSigner.getAuthKey();
        params.put("key", sign);
        params.put("projectName", projectName);
        OkHttpUtils.post().url(photoStoreUrl("uploadFile")).params(params)
                .addFile("file", FileUtil.getFileNameFromPath(file.getPath()), file).
                build().writeTimeOut(80000).readTimeOut(80000).connTimeOut(80000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SavePhotoBean savePhotoBean = new SavePhotoBean();
                savePhotoBean.setCode(0);
                LogUtils.e("上传文件失败");
                callBack.CallBack(savePhotoBean);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("上传文件" + response);
                SavePhotoBean savePhotoBean = JSON.parseObject(response, SavePhotoBean.class);
                callBack.CallBack(savePhotoBean);
            }
        });
    }

    /**
     * 删除文件
     */
    public static void delectPhoto(String photoUrl) {
        // Sends only the key and the file URL, and success or failure is only logged.
        Map<String, String> params = new HashMap<>();

        String sign = FileSigner.getAuthKey();
        params.put("key", sign);
        params.put("url", photoUrl);
        OkHttpUtils.post().url(photoStoreUrl("deleteFile")).params(params)
                .build().writeTimeOut(80000).readTimeOut(80000).connTimeOut(80000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("图片删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("图片删除成功" + response);
            }
        });
    }
}
