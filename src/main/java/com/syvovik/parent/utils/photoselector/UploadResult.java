package com.syvovik.parent.utils.photoselector;

/**
 * Gson model of the upload answer, e.g. {"code":0,"message":"success","data":{"fullPath":"..."}}.
 * Only data is read; code and message are left to Gson to skip.
 */
public class UploadResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fullPath;

        public String getFullPath() {
            return fullPath;
        }
    }
}
