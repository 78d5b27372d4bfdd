package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's CubeTexture handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class CubeTexture extends Object3D {

    CubeTexture(int ptr) {
        setNtvPointer(ptr);
    }
}
