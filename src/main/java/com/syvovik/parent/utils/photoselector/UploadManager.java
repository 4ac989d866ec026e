/*
 * Uploads one image or video file as a multipart form POST to the app's base URL plus a
 * configurable path, and reports byte progress and the parsed result to an UploadListener. A call
 * to init replaces the static path and key, so it has to come before upload for them to apply.
 * upload builds the form, wraps it in ExMultipartBody for progress, and enqueues the request
 * without blocking. The response is decoded through fromJson into UploadResult, and network
 * failures, non-success statuses and missing data all end in onError.
 */
package com.syvovik.parent.utils.photoselector;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.syvovik.parent.app.App;
import com.syvovik.parent.model.UploadVideoData;
import com.syvovik.parent.net.ExMultipartBody;
import com.syvovik.parent.net.UploadProgressListener;
import com.syvovik.parent.utils.CommonKt;
import com.syvovik.parent.utils.JsonUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    /**
     * Default path, appended to the app base URL at each upload; whatever init stores is prefixed
     * the same way, so it is used as a path.
     */
    private static String uploadUrl = "/api/upload/v1/fileUploadsky";
    private static String encryptKey;

    /**
     * 初始化上传参数，上传地址，参数加密key
     *
     * @param serverUrl  上传地址
     * @param encryptKey 参数加密key
     */
    public static void init(String serverUrl, String encryptKey) {
        UploadManager.uploadUrl = serverUrl;
        UploadManager.encryptKey = encryptKey;
    }

    public static void upload(final boolean isVideo, final Object target, File file, final UploadListener uploadListener) {
        // A random UUID prefix keeps repeated uploads of one local file apart, with no separator:
        // "a.jpg" becomes the 36-character UUID followed directly by "a.jpg".
        String fileName = UUID.randomUUID().toString() + file.getName();
        String uploadUrl = App.Companion.getInstance().getBaseUrl() + UploadManager.uploadUrl;
        OkHttpClient okHttpClient = new OkHttpClient();
        // The wildcard type depends only on isVideo, never on the file's extension.
        String mediaType = isVideo ? "video/*" : "image/*";
        // The "fromData" JSON repeats the same generated fileName that names the file part, so
        // both fields always agree.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("FileName", fileName, RequestBody.create(MediaType.parse(mediaType), file))
                .addFormDataPart("FileType", "offLine")
                .addFormDataPart("fromData", JsonUtil.INSTANCE.getGson().toJson(new UploadVideoData("small", "start", fileName)));

        // The anonymous listener runs the superclass onProgress first, then forwards progress and
        // current unchanged to uploadListener.
        ExMultipartBody requestBody = new ExMultipartBody(builder.build(), new UploadProgressListener() {
            @Override
            public void onProgress(Long progress, int current) {
                super.onProgress(progress, current);
                uploadListener.onProgress(progress, current);
            }
        });

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();
        // enqueue returns at once; either onFailure or onResponse fires later on an OkHttp
        // background thread, not the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                uploadListener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status shows a toast and is reported to onError, as is a body
                // with no data.
                if (!response.isSuccessful()) {
                    CommonKt.showToast(App.Companion.getInstance(), "上传失败");
                    uploadListener.onError("HTTP " + response.code());
                    return;
                }
                // The body is read fully as text; fromJson yields null when it is empty, so the
                // next check covers both an empty body and JSON without data.
                UploadResult uploadResult = UploadManager.fromJson(response.body().string(), UploadResult.class);
                if (uploadResult == null || uploadResult.getData() == null) {
                    uploadListener.onError("empty upload result");
                    return;
                }
                uploadListener.onSucceed(uploadResult.getData());
            }
        });
    }

    /**
     * Targets that are not a LifecycleOwner, including null, always count as needing the callback.
     */
    private static boolean needCallBack(Object target) {
        boolean callBack = true;
        if (target instanceof LifecycleOwner) {
            callBack = isLifecycleActive((LifecycleOwner) target);
        }
        return callBack;
    }

    /**
     * 判断生命周期持有者是否存活
     *
     * @param target 目标
     * @return 是否存活
     */
    private static boolean isLifecycleActive(LifecycleOwner target) {
        // Only DESTROYED counts as dead, so a paused or stopped owner still returns true.
        return target != null && target.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /**
     * Returns null when CommonKt.isEmpty reports the text as empty; otherwise a new Gson instance
     * maps it onto clazz.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (CommonKt.isEmpty(json)) return null;
        return new Gson().fromJson(json, clazz);
    }
}
