/*
 * Declares the native call that registers the calling thread, made before each handle release in
 * finalize.
 */
package com.selnotra.albume.model.box;

public class ToolboxImpl
{

    public static native int registerThread();

}
