package com.raltedor.sdk.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.raltedor.sdk.util.DeviceUtils;

/**
 * A rotating multicolour sweep that is drawn only over a black rounded-rect stroke.
 */
public class RunHalfView extends View {


    private Path path;
    private Paint paint;
    private int maxHeight = 0;
    private int maxWidth = 0;
    private int aimHeight = 0;
    private int num = 20;
    private Paint mCirclePaint;
    private int startAngle = 0;
    private int endAngle = 0;
    int cx = 0;
    int cy = 0;
    float width;
    float height;
    private int animatedValue;
    private ValueAnimator valueAnimator;
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RunHalfView(Context context) {
        super(context);
        init();
    }

    public RunHalfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunHalfView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setHeight(int height) {
        this.aimHeight = height;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maxWidth = getWidth();
        width = getWidth();
        maxHeight = getHeight();
        height = getHeight();
    }

    private SweepGradient backGradient;
    private int[] colors = new int[]{Color.RED, Color.GREEN,
            Color.BLUE, Color.RED};

    private void init() {
        // The angle runs from 0 to 340 in 3.4 s, linear and repeating forever, which is about 1
        // degree per 10 ms. Each step redraws the view.
        valueAnimator = ValueAnimator.ofInt(0, 340);
        valueAnimator.setDuration(3400l);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (int) animation.getAnimatedValue();

                startAngle = animatedValue;
                endAngle = animatedValue + 36 * 1;


                invalidate();

            }
        });
        valueAnimator.start();
        paint = new Paint();
        // SRC_ATOP paints the gradient only over pixels already drawn, so the rounded-rect stroke
        // must be drawn before the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setFilterBitmap(true);
        mCirclePaint.setColor(0xff000000);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(DeviceUtils.dip2px(getContext(), 44));
    }

    @SuppressLint("DrawAllocation")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built once per size. The rounded clip, with num = 20 px quadratic corners,
        // and the draw filter are applied on every draw.
        if (path == null) {
            path = new Path();

            // only clip to rounded corners when the view is larger than the corner radius
            if (width >= num && height > num) {
                path.moveTo(num, 0);
                path.lineTo(width - num, 0);
                path.quadTo(width, 0f, width, num);
                path.lineTo(width, height - num);
                path.quadTo(width, height, width - num, height);
                path.lineTo(num, height);
                path.quadTo(0f, height, 0f, height - num);
                path.lineTo(0f, num);
                path.quadTo(0f, 0f, num, 0f);
            }
        }
        if (!path.isEmpty()) {
            canvas.clipPath(path);
            canvas.setDrawFilter(drawFilter);
        }

        // The rect is inset 20 px on each side with 8 dp corners. This stroke is the area the
        // gradient shows on.
        canvas.drawRoundRect(new RectF(20, 20, getWidth() - 20,
                        getHeight() - 20),

                DeviceUtils.dip2px(getContext(), 8), DeviceUtils.dip2px(getContext(), 8), mCirclePaint);
        if (backGradient == null) {
            // Created once per size, using the size known at the draw. Red is repeated at the end
            // so the sweep has no colour seam.
            backGradient = new SweepGradient(maxWidth / 2, maxHeight / 2, colors, null);
            paint.setShader(backGradient);
        }
        // Centre of the padded content area, kept once it is non-zero until the size changes. For
        // example, width 300 with padding 10 and 30 gives 10 + 260 / 2 = 140.
        if (cx == 0) {
            cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        if (cy == 0) {
            cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        }

        // SweepGradient starts at 3 o'clock, so subtracting 90 moves angle 0 to 12 o'clock.
        canvas.rotate(startAngle - 90, cx, cy);
        // The radius equals the full width, so the circle covers the view. For example, a 200x100
        // view's corners lie about 112 px from the centre.
        canvas.drawCircle(cx, cy, maxWidth, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started again when the view comes back after a detach.
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animation stops with the view, so it no longer holds it.
        valueAnimator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxWidth = getWidth();
        width = getWidth();
        maxHeight = getHeight();
        height = getHeight();

        // The path, the gradient and the centre are made again for the new size.
        path = null;
        backGradient = null;
        cx = 0;
        cy = 0;
    }
}
