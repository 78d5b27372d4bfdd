package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Bone handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Bone extends Object3D {

    Bone(int ptr) {
        setNtvPointer(ptr);
    }
}
