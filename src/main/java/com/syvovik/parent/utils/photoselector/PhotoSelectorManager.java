/*
 * Chains photo picking to uploading. PhotoSelectorUtil opens the image picker, and every chosen
 * file is handed to UploadManager at once. The full paths returned by successful uploads are
 * gathered into one list and delivered through OnPhotoUploadResult. An empty selection yields an
 * empty list, and paths arrive in completion order, not selection order.
 */
package com.syvovik.parent.utils.photoselector;

import android.app.Activity;
import android.content.Context;

import com.syvovik.parent.utils.CommonKt;
import com.syvovik.parent.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorManager {

    public interface OnPhotoUploadResult {
        void onPhotoUploadResult(List<String> urls);
    }

    public void selectAndUploadPhoto(Activity activity, OnPhotoUploadResult onPhotoUploadResult) {
        // Defaults: camera entry shown, a single pick, edit flag on.
        selectAndUploadPhoto(activity, true, 1, true, onPhotoUploadResult);
    }

    public void selectAndUploadPhoto(Activity activity, boolean isDisplayCamera, int maxSelectNum, boolean enableEdit, OnPhotoUploadResult onPhotoUploadResult) {
        // The final false keeps the picker in image mode, so the video callback below never
        // carries a result.
        new PhotoSelectorUtil().selectPhoto(activity, isDisplayCamera, maxSelectNum, enableEdit, false, new PhotoSelectorUtil.OnPhotoSelectorResult() {
            @Override
            public void onPhotoSelectorResult(List<File> list) {
                // Without a callback the chosen files are dropped and nothing is uploaded.
                if (onPhotoUploadResult == null) {
                    LogUtil.INSTANCE.i("onPhotoUploadResult");
                    return;
                }
                if (CommonKt.isEmpty(list)) {
                    LogUtil.INSTANCE.i("new ArrayList<>()");
                    onPhotoUploadResult.onPhotoUploadResult(new ArrayList<>());
                    return;
                }
                upload(activity, list, onPhotoUploadResult);
            }

            @Override
            public void onVideoSelectResult(String url) {

            }
        });
    }

    private void upload(Context context, List<File> list, OnPhotoUploadResult onPhotoUploadResult) {
        // Captured before any upload starts; the list is complete when its size reaches this. With
        // three files, the third success makes the size 3 and fires the callback.
        final int total = list.size();
        final List<String> urls = new ArrayList<>();
        for (File item : list) {
            // Uploads are started back to back without waiting, so they run concurrently.
            UploadManager.upload(false, context, item, new UploadListener() {
                @Override
                public void onError(String message) {
                    // A failed file never counts toward total; the caller hears of it as an empty
                    // list, as for an empty selection.
                    LogUtil.INSTANCE.i("onError");
                    onPhotoUploadResult.onPhotoUploadResult(new ArrayList<>());
                }

                @Override
                public void onSucceed(UploadResult.Data data) {
                    // Each upload answers on its own OkHttp thread, so the list is filled and
                    // counted under its lock: no path is lost and the result fires once.
                    synchronized (urls) {
                        urls.add(data.getFullPath());
                        LogUtil.INSTANCE.i("onSucceed urls Size:" + urls.size() + ", total: " + total);
                        if (urls.size() >= total) {
                            onPhotoUploadResult.onPhotoUploadResult(urls);
                        }
                    }
                }

                // Progress is ignored; only completion matters here.
                @Override
                public void onProgress(Long progress, int total) {

                }
            });
        }

    }
}
