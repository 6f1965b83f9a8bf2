/*
 * A plain FrameLayout subtype with only the context constructor, adding no behavior.
 */
package com.raltedor.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 开屏广告的跳过按钮容器
 */
public class SkipView extends FrameLayout {

    public SkipView(Context context) {
        super(context);
    }
}
