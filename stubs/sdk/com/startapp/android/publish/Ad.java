/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt): an ad object.
 */
package com.startapp.android.publish;

public class Ad {
}
