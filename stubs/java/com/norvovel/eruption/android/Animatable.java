package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's common base of animatable objects (the engine is not rebuilt):
 * Appearance and ShaderProgram extend it and keep their native pointer in Object3D.
 */
public abstract class Animatable extends Object3D {
}
