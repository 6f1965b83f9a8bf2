/*
 * The texts and image URLs of a loaded native ad; any field left unset stays null.
 */
package com.raltedor.sdk.merge.model;

/**
 * 原生广告数据
 */
public class NativeData {
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public String btnText;
}
