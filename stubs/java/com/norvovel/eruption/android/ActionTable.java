package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's ActionTable handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class ActionTable extends Object3D {

    ActionTable(int ptr) {
        setNtvPointer(ptr);
    }
}
