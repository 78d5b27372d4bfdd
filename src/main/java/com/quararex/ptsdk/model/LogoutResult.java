package com.quararex.ptsdk.model;

/**
 * The "data" of a logout answer; nothing in it is read.
 */
public class LogoutResult {
}
