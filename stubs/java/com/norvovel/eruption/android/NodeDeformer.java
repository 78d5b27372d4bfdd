package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's NodeDeformer handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class NodeDeformer extends Object3D {

    NodeDeformer(int ptr) {
        setNtvPointer(ptr);
    }
}
