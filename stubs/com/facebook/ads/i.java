// Stand-in for the Audience Network ad listener (short name i).
package com.facebook.ads;

public interface i {

    /** The ad failed to load. */
    void a(a_2 ad, h error);

    /** The ad loaded. */
    void a(a_2 ad);

    /** Another ad event (the app does nothing with it). */
    void b(a_2 ad);
}
