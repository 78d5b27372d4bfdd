package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's MorphDeformer handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class MorphDeformer extends Object3D {

    MorphDeformer(int ptr) {
        setNtvPointer(ptr);
    }
}
