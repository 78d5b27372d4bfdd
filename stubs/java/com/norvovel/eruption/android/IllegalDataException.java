package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's exception for data it cannot read (the engine is not rebuilt):
 * Object3D.throwEx raises it for status code 8.
 */
public class IllegalDataException extends RuntimeException {
}
