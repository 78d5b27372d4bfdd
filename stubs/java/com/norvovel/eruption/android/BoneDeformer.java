package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's BoneDeformer handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class BoneDeformer extends Object3D {

    BoneDeformer(int ptr) {
        setNtvPointer(ptr);
    }
}
