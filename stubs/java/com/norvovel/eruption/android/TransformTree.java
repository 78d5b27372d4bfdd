package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's TransformTree handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class TransformTree extends Object3D {

    TransformTree(int ptr) {
        setNtvPointer(ptr);
    }
}
