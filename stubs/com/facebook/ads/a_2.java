// Stand-in for the Audience Network ad type (short name a) handed to ad listeners.
package com.facebook.ads;

public interface a_2 {
}
