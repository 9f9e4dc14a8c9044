/*
 * Stand-in for Audience Network (an ad service, not rebuilt): an ad object.
 */
package com.facebook.ads;

public interface Ad {
}
