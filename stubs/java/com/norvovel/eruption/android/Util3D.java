package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's utility class (the engine is not rebuilt): the engine version
 * that Graphics3D checks comes from the native library.
 */
public final class Util3D {

    public static native int getVersion();
}
