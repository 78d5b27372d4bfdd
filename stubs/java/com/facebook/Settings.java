/*
 * Stand-in for the Facebook SDK 3.x (com.facebook), which cannot reach Facebook here: no session
 * ever opens, so nobody is ever signed in and nothing is shared.
 */
package com.facebook;

public final class Settings {
    private Settings() {
    }

    /** No Facebook service is called, so the id is not used. */
    public static void setApplicationId(String applicationId) {
    }
}
