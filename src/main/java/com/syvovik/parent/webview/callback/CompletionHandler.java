package com.syvovik.parent.webview.callback;

/**
 * 包含 complete 接口， 可返回执行结果（complete），
 * 或回传进度给 js(setProgressData)
 */
public interface CompletionHandler<T> {

  /**
   * 执行成功时调用
   *
   * @param value 返回数据
   */
  void complete(T value);

  /**
   * 执行成功时调用
   */
  void complete();

  /**
   * 回传进度给 js
   *
   * @param value 数据
   */
  void setProgressData(T value);
}
