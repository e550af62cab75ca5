// Stand-in for Facebook Audience Network (stubs/): the ad passed to listener callbacks.
package com.facebook.ads;

public interface Ad {
}
