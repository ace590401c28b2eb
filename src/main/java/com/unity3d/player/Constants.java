/*
 * Compile-time flags for logging and id updates, plus a base request url.
 */
package com.unity3d.player;

public class Constants {
    public static final boolean PrintLog = true;
    public static final boolean IdUpdate = false;
    // The coin server on this machine: the stand-in in stubs/server listens on this port.
    public static final String DEBUGURL = "http://127.0.0.1:18090/";
}
