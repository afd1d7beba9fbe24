/*
 * Declares the native calls HttpTraverser wraps to create, destroy and step through a traverser
 * over an API handle's results.
 */
package com.selnotra.albume.model.box;

public class HttpTraverserImpl
{
    public static native long createHttpTraverser(long apiHandle, int resultFamily);

    public static native int destroyHttpTraverser(long traverserHandle);

    public static native int beginTraverse(long traverserHandle);

    public static native long getNextRecord(long traverserHandle);

    public static native int endTraverse(long traverserHandle);

}
