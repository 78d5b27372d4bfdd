package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's IndexBuffer handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class IndexBuffer extends Object3D {

    IndexBuffer(int ptr) {
        setNtvPointer(ptr);
    }
}
