package com.syvovik.parent.crashkit;

/**
 * crash 监听
 */
public interface OnCrashHappenListener {
    /**
     * Crash 发生时
     *
     * @param e Exception 信息
     */
    void OnCrashHappen(Throwable e);
}
