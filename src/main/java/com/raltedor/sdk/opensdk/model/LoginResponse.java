/*
 * Outcome of a login: a success flag, an error code and message, and a code string.
 */
package com.raltedor.sdk.opensdk.model;

/**
 * 登录结果
 */
public class LoginResponse {
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public String code;
}
