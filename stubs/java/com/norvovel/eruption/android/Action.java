package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Action handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Action extends Object3D {

    Action(int ptr) {
        setNtvPointer(ptr);
    }
}
