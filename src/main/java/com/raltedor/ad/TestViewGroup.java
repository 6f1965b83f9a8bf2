/*
 * A RelativeLayout that, after its normal measure pass, measures every child again with the
 * group's own incoming width and height specs.
 */
package com.raltedor.ad;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class TestViewGroup extends RelativeLayout {
    public TestViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
