package com.syvovik.parent.webview.callback;

/**
 * 用于执行带数据返回的 JS 代码
 */
public interface OnReturnValue<T> {
  /**
   * Receives the value returned by the executed JS code, typed as T.
   */
  void onValue(T retValue);
}
