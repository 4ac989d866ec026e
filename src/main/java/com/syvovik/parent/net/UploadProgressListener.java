/*
 * Upload progress callback whose onProgress ignores its arguments unless overridden.
 */
package com.syvovik.parent.net;

public class UploadProgressListener {
    public void onProgress(Long progress, int total){

    }
}
