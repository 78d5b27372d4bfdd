package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Texture handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Texture extends Object3D {

    Texture(int ptr) {
        setNtvPointer(ptr);
    }
}
