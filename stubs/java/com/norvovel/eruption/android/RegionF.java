package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's RegionF value type (the engine is not rebuilt): the Java wrappers
 * only pass it on to native code, which reads and fills it.
 */
public class RegionF {
}
