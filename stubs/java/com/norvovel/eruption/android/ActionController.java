package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's ActionController handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class ActionController extends Object3D {

    ActionController(int ptr) {
        setNtvPointer(ptr);
    }
}
