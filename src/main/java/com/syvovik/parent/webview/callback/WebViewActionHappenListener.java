package com.syvovik.parent.webview.callback;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Web相关事件相应的监听处理；
 */
public interface WebViewActionHappenListener {
  /**
   * 当标题发生改变后调用
   *
   * @param desc 标题
   */
  void onReceivedTitleHappened(String desc);

  /**
   * 当发生页面错误调用
   *
   * @param errorCode   错误代码
   * @param description 错误描述
   * @param failingUrl  错误URL
   */
  void onReceivedErrorHappened(int errorCode, String description, String failingUrl);

  /**
   * 当发生页面错误调用
   *
   * @param request 出错的请求
   * @param error   错误信息
   */
  void onReceivedErrorHappened(WebResourceRequest request, WebResourceError error);

  /**
   * Notify the host application that an HTTP error has been received from the server while
   * loading a resource.  HTTP errors have status codes >= 400.  This callback will be called
   * for any resource (iframe, image, etc), not just for the main page.  Thus, it is recommended to
   * perform minimum required work in this callback.
   *
   * @param request  The originating request.
   * @param errorRes The information received from the server as a result of a failed request.
   */
  void onReceivedHttpErrorHappened(WebResourceRequest request, WebResourceResponse errorRes);


  /**
   * 当页面加载开始时调用
   *
   * @param url     url地址
   * @param favicon 页面图标
   */
  void onPageStartedHappened(String url, Bitmap favicon);

  /**
   * 当页面加载完毕时调用
   *
   * @param url 页面地址
   */
  void onPageFinishedHappened(String url);
}
