// Stand-in for the Audience Network interstitial listener (short name u).
package com.facebook.ads;

public interface u extends i {

    /** Another ad event (the app does nothing with it). */
    void c(a_2 ad);

    /** The interstitial was dismissed. */
    void d(a_2 ad);
}
