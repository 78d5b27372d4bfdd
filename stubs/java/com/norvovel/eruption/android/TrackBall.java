package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's TrackBall handle (the engine is not rebuilt): it only wraps the
 * native pointer that Object3D.createInstance and the other wrappers hand around.
 */
public final class TrackBall extends Object3D {

    TrackBall(int ptr) {
        setNtvPointer(ptr);
    }
}
