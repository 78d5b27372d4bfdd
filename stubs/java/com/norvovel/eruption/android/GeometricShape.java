package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's GeometricShape handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class GeometricShape extends Object3D {

    GeometricShape(int ptr) {
        setNtvPointer(ptr);
    }
}
