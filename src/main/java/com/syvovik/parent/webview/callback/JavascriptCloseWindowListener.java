package com.syvovik.parent.webview.callback;

/**
 * 当前界面的web被关闭时调用
 */
public interface JavascriptCloseWindowListener {
  /**
   * @return 返回false表示拦截，不关闭当前activity
   */
  boolean onClose();
}
