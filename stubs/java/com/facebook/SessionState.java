/*
 * Stand-in for the Facebook SDK's session states (see Settings). No session opens, so a session
 * could only be closed.
 */
package com.facebook;

public enum SessionState {
    CLOSED
}
