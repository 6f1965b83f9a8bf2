/*
 * Base for native ad providers. The game's setter calls store one layout element per card part
 * under its NativeView key; the subclass loads the ad, builds the card from mElements, and asks
 * the game activity's handler to show or remove it. Events travel as Handler messages, so the
 * handler's own thread does the view work, whatever thread the subclass sends from.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.os.Handler;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.model.NativeData;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.view.NativeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生广告基类，所有平台的原生广告SDK都必须继承此类. The setters keep the card layout for NativeView;
 * events 4 (show the card) and 5 (remove it) go to the handler given here, the game activity's.
 */
public abstract class NativeAdapter extends BaseAd {
    /**
     * Holds one entry per card part. A later setter call for the same part replaces the earlier
     * entry, and a part never set has no entry at all.
     */
    protected Map<String, NativeView.Element> mElements = new HashMap<>();

    /**
     * The handler must be non-null, because handleNativeEvent sends every event through it.
     */
    protected NativeAdapter(Activity activity, Handler handler) {
        super(activity);
        mAdType = AdType.NATIVE;
        mHandler = handler;
    }

    @Override
    public void init() {
        LogUtils.d(getAdType() + ", [聚合], 初始化广告, " + getClass().getSimpleName());
    }

    /**
     * Left empty: native ads are shown through show(top, rule), which the subclass implements.
     */
    @Override
    public void show() {
    }

    public abstract void show(boolean top, int rule);

    public abstract void hide();

    public abstract NativeData getNativeData();

    /**
     * The card element is always turned on, with no text size, colours or centring. For example,
     * setNative(10, 30, 300, 180) stores left 10, top 30, width 300, height 180.
     */
    public void setNative(int left, int top, int width, int height) {
        mElements.put(NativeView.CARD, new NativeView.Element(true, left, top, width, height, 0, null, null, false));
    }

    /**
     * The title and description keep a text size and colour; the icon and image keep only a box
     * and a centring flag.
     */
    public void setTitle(boolean turnOn, int left, int top, int width, int height, int textSize, String textColor, boolean center) {
        mElements.put(NativeView.TITLE, new NativeView.Element(turnOn, left, top, width, height, textSize, textColor, null, center));
    }

    public void setIcon(boolean turnOn, int left, int top, int width, int height, boolean center) {
        mElements.put(NativeView.ICON, new NativeView.Element(turnOn, left, top, width, height, 0, null, null, center));
    }

    public void setImage(boolean turnOn, int left, int top, int width, int height, boolean center) {
        mElements.put(NativeView.IMAGE, new NativeView.Element(turnOn, left, top, width, height, 0, null, null, center));
    }

    public void setDesc(boolean turnOn, int left, int top, int width, int height, int textSize, String textColor, boolean center) {
        mElements.put(NativeView.DESC, new NativeView.Element(turnOn, left, top, width, height, textSize, textColor, null, center));
    }

    /**
     * Only the button also keeps a background colour; the card and the other parts store null
     * there.
     */
    public void setButton(boolean turnOn, int left, int top, int width, int height, int textSize, String textColor, String bgColor, boolean center) {
        mElements.put(NativeView.BUTTON, new NativeView.Element(turnOn, left, top, width, height, textSize, textColor, bgColor, center));
    }

    protected void handleNativeEvent(int what) {
        handleNativeEvent(what, null);
    }

    /**
     * obtainMessage takes a message from the handler's pool and sendToTarget queues it on the
     * handler's looper, so the event is handled later, not before this method returns; obj may be
     * null.
     */
    protected void handleNativeEvent(int what, Object obj) {
        mHandler.obtainMessage(what, obj).sendToTarget();
    }
}
