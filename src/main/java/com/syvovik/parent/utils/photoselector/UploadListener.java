/*
 * Callbacks for one upload: error message, success data, or progress.
 */
package com.syvovik.parent.utils.photoselector;

public interface UploadListener {
    void onError(String message);
    void onSucceed(UploadResult.Data data);
    void onProgress(Long progress, int total);
}
