/*
 * Mutable holder that keeps a string, a boolean flag and a CompletionHandler together so they can
 * be passed around as one object; the string starts at a fixed default, the flag at false and the
 * handler at null.
 */
package com.syvovik.parent.model;

import com.syvovik.parent.webview.callback.CompletionHandler;

public class HandlerData {
    private String videoTime = "18100";
    private boolean isCuoti;
    private CompletionHandler<String> handler;

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public boolean isCuoti() {
        return isCuoti;
    }

    public void setCuoti(boolean cuoti) {
        isCuoti = cuoti;
    }


    public CompletionHandler<String> getHd() {
        return handler;
    }

    public void setHd(CompletionHandler<String> handler) {
        this.handler = handler;
    }
}
