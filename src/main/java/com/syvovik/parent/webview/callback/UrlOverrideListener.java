package com.syvovik.parent.webview.callback;

/**
 * url的监听处理；
 */
public interface UrlOverrideListener {

  /**
   * 当url改变时调用
   *
   * @param url url地址
   */
  void shouldOverrideUrlLoadingHappened(String url);

  /**
   * 网页加载完成后调用
   *
   * @param url url地址
   */
  void onPageFinishedHappened(String url);
}
