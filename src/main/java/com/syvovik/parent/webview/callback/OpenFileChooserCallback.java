/*
 * Hands web view file-chooser requests to the host, either with a single-Uri callback plus accept
 * type and capture, or with a Uri-array callback plus FileChooserParams.
 */
package com.syvovik.parent.webview.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 选择文件的回调
 */
public interface OpenFileChooserCallback {

  void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

  void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
}
