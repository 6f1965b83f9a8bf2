package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * the size, in dp, a template ad is asked for.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
