package com.example.fypdfserver.utils;

/**
 * 统一返回结果
 */
public class ResultUtil {

    // 状态码，成功为 200
    private final int code;
    // 提示信息
    private final String msg;
    // 返回数据
    private final Object data;

    private ResultUtil(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static ResultUtil ok(Object data) {
        return ok(data, "成功");
    }

    public static ResultUtil ok(Object data, String msg) {
        return new ResultUtil(200, msg, data);
    }

    public static ResultUtil err(int code, String msg) {
        return new ResultUtil(code, msg, null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
