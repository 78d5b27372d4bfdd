package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's Particle handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class Particle extends Object3D {

    Particle(int ptr) {
        setNtvPointer(ptr);
    }
}
