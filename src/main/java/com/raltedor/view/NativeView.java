/*
 * Builds a native ad card as a FrameLayout from a map of element styles. The constructor sets the
 * scale from device width and rule, places the card at the top or bottom of its parent, then adds
 * five children in a fixed order: image, icon, title, description, button. Every child is added
 * even when its element is missing or off, so each setter always has a view to write to. Text
 * setters write straight into the text views. Icon and image URLs are fetched on a background
 * thread and set through the main looper.
 */
package com.raltedor.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * 原生广告卡片. Every value of the elements is in a design space rule units wide (pixels when rule
 * is 0 or below); the card's top counts from the top of the screen when top is true, from the
 * bottom otherwise. An element that was never set, or is turned off, is not shown.
 */
public class NativeView extends FrameLayout {
    /**
     * Keys of the elements map: CARD places the card itself, and each other key places one child
     * view.
     */
    public static final String CARD = "card";
    public static final String TITLE = "title";
    public static final String ICON = "icon";
    public static final String IMAGE = "image";
    public static final String DESC = "desc";
    public static final String BUTTON = "button";

    /**
     * 卡片或卡片中一个元素的位置和样式
     */
    public static class Element {
        /**
         * When false, the element's view is still added but set to GONE.
         */
        final boolean turnOn;
        final int left;
        /**
         * For a child, the offset from the card's top edge; for CARD, a top or bottom margin, as
         * the constructor's top flag picks.
         */
        final int top;
        final int width;
        final int height;
        /**
         * Scaled to pixels; only text views use it.
         */
        final int textSize;
        /**
         * Both colors are strings for Color.parseColor; null or empty keeps the view's default.
         */
        final String textColor;
        final String bgColor;
        /**
         * When true the view is centered horizontally and left is ignored.
         */
        final boolean center;

        public Element(boolean turnOn, int left, int top, int width, int height, int textSize, String textColor, String bgColor, boolean center) {
            this.turnOn = turnOn;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.textSize = textSize;
            this.textColor = textColor;
            this.bgColor = bgColor;
            this.center = center;
        }
    }

    private final Map<String, Element> mElements;
    /**
     * Pixels per design unit: device width 1080 over rule 360 gives 3, so 100 units become 300 px;
     * it is 1 when rule is 0 or below.
     */
    private final float mScale;
    private final TextView mTitle;
    private final TextView mDesc;
    private final TextView mButton;
    private final ImageView mIcon;
    private final ImageView mImage;

    public NativeView(Activity activity, Map<String, Element> elements, boolean top, int rule) {
        super(activity);
        mElements = elements;
        mScale = rule > 0 ? (float) DeviceUtils.deviceWidth(activity) / rule : 1f;
        setBackgroundColor(Color.WHITE);

        Element card = elements.get(CARD);
        // Without a CARD element the card spans the parent's width, wraps its height and gets no
        // margins.
        LayoutParams params = card == null
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(scaled(card.width), scaled(card.height));
        // Horizontal gravity is always left, and the top flag still picks the vertical edge when
        // there is no CARD element.
        params.gravity = Gravity.LEFT | (top ? Gravity.TOP : Gravity.BOTTOM);
        if (card != null) {
            params.leftMargin = scaled(card.left);
            if (top) {
                params.topMargin = scaled(card.top);
            } else {
                params.bottomMargin = scaled(card.top);
            }
        }
        setLayoutParams(params);

        // FrameLayout draws later children over earlier ones, so this order puts the image under
        // the icon, the texts and the button.
        mImage = addElement(new ImageView(activity), IMAGE);
        mIcon = addElement(new ImageView(activity), ICON);
        mTitle = addElement(new TextView(activity), TITLE);
        mDesc = addElement(new TextView(activity), DESC);
        mButton = addElement(new TextView(activity), BUTTON);
        // Button text is centered even when the button element is hidden.
        mButton.setGravity(Gravity.CENTER);
    }

    /**
     * The cast truncates toward zero: with a scale of 1.5, 7 units give 10 px.
     */
    private int scaled(int value) {
        return (int) (value * mScale);
    }

    /**
     * Adds the view to the card in every case and returns it, so no field is left null; only a
     * present, turned-on element is sized, placed and styled.
     */
    private <T extends View> T addElement(T view, String key) {
        Element element = mElements.get(key);
        // A hidden view keeps default layout params and gets no styling.
        if (element == null || !element.turnOn) {
            view.setVisibility(GONE);
            addView(view);
            return view;
        }
        LayoutParams params = new LayoutParams(scaled(element.width), scaled(element.height));
        // Child positions are inside the card, measured from its top edge.
        params.topMargin = scaled(element.top);
        if (element.center) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = scaled(element.left);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The size is set in raw pixels after scaling, so the text grows with the card.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(element.textSize));
            if (!TextUtils.isEmpty(element.textColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, and
                // nothing here catches it.
                textView.setTextColor(Color.parseColor(element.textColor));
            }
        }
        if (!TextUtils.isEmpty(element.bgColor)) {
            view.setBackgroundColor(Color.parseColor(element.bgColor));
        }
        addView(view, params);
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setButton(String text) {
        mButton.setText(text);
    }

    /**
     * The button view is returned even when its element hides it.
     */
    public View getButton() {
        return mButton;
    }

    public void setIcon(String url) {
        loadImage(mIcon, url);
    }

    public void setImage(String url) {
        loadImage(mImage, url);
    }

    /**
     * Fetches the picture off the main thread and sets it on the main thread; a failure is logged.
     */
    private void loadImage(final ImageView view, final String url) {
        // A null or empty URL leaves the current picture in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call starts its own thread, so the network read never blocks the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null on data it cannot decode, and that null then
                    // clears the view's picture.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the main thread, so the bitmap is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A failure to open or read the URL is only logged, and the view keeps what it
                    // had.
                    LogUtils.e("[聚合] 原生广告图片加载失败: " + url, e);
                }
            }
        }).start();
    }
}
