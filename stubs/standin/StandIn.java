package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (not code of any ad network): every
 * answer comes later on the main looper, and an ad view is a plain coloured box with a word on it.
 */
public class StandIn {
    /** How long a stand-in video plays before it ends. */
    public static final long VIDEO_MILLIS = 5000;
    /** How long a stand-in splash counts down, and an interstitial stays open. */
    public static final long SHOW_MILLIS = 3000;
    /** The error code a stand-in answers a request with an empty id with. */
    public static final int EMPTY_ID = 1001;

    public static final int TT_COLOR = 0xFFE65100;
    public static final int GDT_COLOR = 0xFF1565C0;
    public static final int SIGMOB_COLOR = 0xFF6A1B9A;
    public static final int TOPON_COLOR = 0xFF00695C;

    public static void later(Runnable task) {
        later(0, task);
    }

    public static void later(long delayMillis, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    public static String emptyIdMessage(String idName) {
        return idName + " is empty";
    }

    /**
     * A box of at least widthDp x heightDp, in the network's colour, with the word in white.
     */
    public static TextView box(Context context, int color, String word, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        view.setMinimumWidth((int) (widthDp * density));
        view.setMinimumHeight((int) (heightDp * density));
        return view;
    }
}
