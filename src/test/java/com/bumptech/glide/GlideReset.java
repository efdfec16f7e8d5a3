package com.bumptech.glide;

/** The host's part: Glide's singleton outlives a test; this drops it (through its package-private tearDown). */
public final class GlideReset {

    private GlideReset() {
    }

    public static void reset() {
        Glide.tearDown();
    }
}
