// Stand-in for the Audience Network native-ad load option (short name ae).
package com.facebook.ads;

public class ae {

    public static final ae e = new ae();

    private ae() {
    }
}
