// Stand-in for the Audience Network banner size (short name k).
package com.facebook.ads;

public class k {

    public static final k BANNER_320_50 = new k();

    private k() {
    }
}
