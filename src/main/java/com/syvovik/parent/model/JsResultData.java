package com.syvovik.parent.model;

/**
 * The JSON envelope handed back to H5 pages: code 0 is success, 1 is an error.
 * success takes any data, so its result fits whatever JsResultData type the caller declares.
 */
public class JsResultData<T> {
    private int code;
    private String msg;
    private T data;

    private JsResultData(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public static <T> JsResultData<T> success(Object data) {
        return new JsResultData<>(0, "success", (T) data);
    }

    public static <T> JsResultData<T> error(String msg, T data) {
        return new JsResultData<>(1, msg, data);
    }
}
