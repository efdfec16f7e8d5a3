// Stand-in for the Audience Network ad image (short name ad).
package com.facebook.ads;

public class ad {

    private final int width;
    private final int height;

    ad(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width. */
    public int b() {
        return width;
    }

    /** The height. */
    public int c() {
        return height;
    }
}
