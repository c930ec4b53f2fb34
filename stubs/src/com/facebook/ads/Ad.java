package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad: an ad that a listener hears about.
 */
public interface Ad {
}
