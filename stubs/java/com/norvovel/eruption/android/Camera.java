package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Camera handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Camera extends Object3D {

    Camera(int ptr) {
        setNtvPointer(ptr);
    }
}
