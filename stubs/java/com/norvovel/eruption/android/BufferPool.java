package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's BufferPool value type (the engine is not rebuilt): the Java wrappers
 * only pass it on to native code, which reads and fills it.
 */
public class BufferPool {
}
