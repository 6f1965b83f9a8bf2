package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * one native ad's data; binding keeps the container the app drew it in.
 */
public class NativeUnifiedADData {
    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImgUrl;
    private FrameLayout mContainer;

    NativeUnifiedADData(String title, String desc, String iconUrl, String imgUrl) {
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImgUrl = imgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getCTAText() {
        return "Open";
    }

    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        mContainer = container;
    }

    public void destroy() {
        mContainer = null;
    }
}
