package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's EffectSource handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class EffectSource extends Object3D {

    EffectSource(int ptr) {
        setNtvPointer(ptr);
    }
}
