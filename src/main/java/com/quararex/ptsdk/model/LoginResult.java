package com.quararex.ptsdk.model;

/**
 * The "data" of an auth answer. Field names are the JSON names.
 */
public class LoginResult {
    /** What the login needs next; see LoginManager.nextAction. */
    public int nextAction;
    public String guid;
    public String tgt;
    public String ticket;
    public String sndaId;
    public String autoLoginSessionKey;
    /** Captcha image url (nextAction 8). */
    public String checkCodeUrl;
    /** "A8" for a challenge key device (nextAction 13). */
    public String deviceDisplayType;
    /** Challenge, secret positions or security card cells (nextAction 13, 18). */
    public String challenge;
}
