package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * a load answers with the number of native ads asked for; their icon and image are plain
 * coloured pictures that it serves from the app's cache folder as file URLs.
 */
public class NativeUnifiedAD {
    private final Context mContext;
    private final String mPosId;
    private final NativeADUnifiedListener mListener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void loadData(final int count) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPosId)) {
                    mListener.onNoAD(new AdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("posId")));
                    return;
                }
                String iconUrl = serve("gdt_native_icon.png", 0xFFFFA000, 64, 64);
                String imageUrl = serve("gdt_native_image.png", StandIn.GDT_COLOR, 320, 180);
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    ads.add(new NativeUnifiedADData("GDT Native " + i, "Stand-in native ad " + i + " of " + mPosId, iconUrl, imageUrl));
                }
                mListener.onADLoaded(ads);
            }
        });
    }

    private String serve(String name, int color, int width, int height) {
        File file = new File(mContext.getCacheDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return "";
            }
        }
        return Uri.fromFile(file).toString();
    }
}
