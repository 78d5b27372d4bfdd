/*
 * Stand-in for the Facebook SDK's session (see Settings): no session is ever opened, so there is
 * never an active one.
 */
package com.facebook;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private Session() {
    }

    public static Session getActiveSession() {
        return null;
    }

    public boolean isOpened() {
        return false;
    }
}
