// Stand-in for the Audience Network ad type handed to ad listeners.
package com.facebook.ads;

public interface Ad {
}
