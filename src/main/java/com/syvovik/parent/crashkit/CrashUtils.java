/*
 * Builds a CrashModel from a Throwable, and looks up app details through the context held by
 * CrashKit's singleton: the stack frame to report, the cache directory and the version info.
 * parseCrash first stores the throwable and a timestamp. It then reads the message, printed trace
 * and type from the direct cause when there is one, picks a frame with parseThrowable, and adds
 * the version code and name last. Any exception along the way is swallowed, so callers get a model
 * that may be only partly filled.
 */
package com.syvovik.parent.crashkit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

class CrashUtils {

    /**
     * 解析异常
     */
    static CrashModel parseCrash(Throwable e) {
        final CrashModel crashModel = new CrashModel();
        try {
            //异常入参
            crashModel.setEx(e);
            //发生时间
            crashModel.setTime(new Date().getTime());
            //有 cause 时以 cause 为准
            if (e.getCause() != null) {
                // Only one level is unwrapped. For A caused by B caused by C, the message, type,
                // trace and frame come from B, while setEx above still holds A.
                e = e.getCause();
            }
            //获取异常信息
            crashModel.setExceptionMsg(e.getMessage());
            //获取格式化的异常信息
            final Writer writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.flush();

            //获取异常的类
            final String exceptionType = e.getClass().getName();
            //捕获异常出现的地方（类/方法）
            StackTraceElement element = parseThrowable(e);
            // Without a frame the method returns early. Line, class, file, method, type, full
            // trace and version stay unset, and only ex, time and message are filled.
            if (element == null) {
                return crashModel;
            }
            //行号
            final int lineNumber = element.getLineNumber();
            //类名
            final String className = element.getClassName();
            //文件名
            final String fileName = element.getFileName();
            //方法名
            final String methodName = element.getMethodName();

            crashModel.setLineNumber(lineNumber);
            crashModel.setClassName(className);
            crashModel.setFileName(fileName);
            crashModel.setMethodName(methodName);
            //异常的类
            crashModel.setExceptionType(exceptionType);
            //格式化的异常信息
            crashModel.setFullException(writer.toString());
            crashModel.setVersionCode(getVersionCode());
            crashModel.setVersionName(getVersionName());

        } catch (Exception ignored) {
        }
        return crashModel;
    }

    /**
     * 解析StackTrace，优先返回本应用包内的栈帧
     */
    static StackTraceElement parseThrowable(Throwable t) {
        // Returns the first frame whose class name contains the package name as a substring, else
        // the top frame. With package p.q, frames [java.lang.Thread.run, p.q.Main.go] yield
        // p.q.Main.go.
        if (t == null || t.getStackTrace() == null || t.getStackTrace().length == 0) return null;
        String pkgName = CrashKit.getInstance().getContext().getPackageName();
        StackTraceElement[] elements = t.getStackTrace();
        for (StackTraceElement e : elements) {
            if (e.getClassName().contains(pkgName)) {
                return e;
            }
        }
        return t.getStackTrace()[0];
    }

    /**
     * 返回缓存路径
     */
    static String getCachePath() {
        return CrashKit.getInstance().getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * 获取版本号
     */
    static String getVersionCode() {
        // Returns an empty string when the package lookup throws.
        String versionCode = "";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = CrashKit.getInstance().getContext().getPackageManager();
            //当前应用的包名，flags 为 0
            PackageInfo packInfo = packageManager.getPackageInfo(CrashKit.getInstance().getContext().getPackageName(), 0);
            versionCode = String.valueOf(packInfo.versionCode);
        } catch (Exception ignored) {
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    static String getVersionName() {
        // Same lookup as getVersionCode, but returns the versionName field as text, or an empty
        // string if the lookup fails.
        String versionName = "";
        try {
            //获取packagemanager的实例
            PackageManager packageManager = CrashKit.getInstance().getContext().getPackageManager();
            //当前应用的包名，flags 为 0
            PackageInfo packInfo = packageManager.getPackageInfo(CrashKit.getInstance().getContext().getPackageName(), 0);
            versionName = String.valueOf(packInfo.versionName);
        } catch (Exception ignored) {
        }
        return versionName;
    }
}
