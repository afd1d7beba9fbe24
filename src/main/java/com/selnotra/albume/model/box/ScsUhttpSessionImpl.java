/*
 * Declares the native calls that create and destroy the session handle held by ScsSession.
 */
package com.selnotra.albume.model.box;

public class ScsUhttpSessionImpl
{
    public static native long createScsUhttpSessionByActor(String hostname, String actor, String actorVersion, String attr, int timeout, int retries);

    public static native int destroyScsUhttpSession(long handle);

}
