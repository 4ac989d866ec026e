/*
 * Holds one crash as a set of write-only fields that the parser fills in. The only way to read it
 * back is toString, which builds the log line that CrashKit writes.
 */
package com.syvovik.parent.crashkit;

/**
 * One crash as CrashUtils.parseCrash reads it: the throwable, when it happened, and where.
 */
public class CrashModel {
    /**
     * Kept for the record but never printed by toString, and neither is fullException.
     */
    private Throwable ex;
    private long time;
    private String exceptionMsg;
    private String className;
    private String fileName;
    private String methodName;
    /**
     * Stays 0 when never set, so the log then shows ":0" as the line.
     */
    private int lineNumber;
    private String exceptionType;
    private String fullException;
    private String versionCode;
    private String versionName;

    public void setEx(Throwable ex) {
        this.ex = ex;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setFullException(String fullException) {
        this.fullException = fullException;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * One line for the log, e.g. "java.lang.IllegalStateException at a.B.c(B.java:12), v1.0 (1)".
     */
    @Override
    public String toString() {
        // Plain string concatenation, so any field left unset prints as "null" rather than
        // failing. For example, a crash with no message ends in ": null". time is printed as its
        // raw long value, with no date formatting.
        return exceptionType + " at " + className + "." + methodName + "(" + fileName + ":" + lineNumber
                + "), v" + versionName + " (" + versionCode + "), time " + time + ": " + exceptionMsg;
    }
}
