package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Light handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Light extends Object3D {

    Light(int ptr) {
        setNtvPointer(ptr);
    }
}
