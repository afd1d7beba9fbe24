/*
 * Declares native calls that build, run and read an HTTP API request addressed by a long handle.
 * They cover creation and deletion, the URL path, typed parameters, a file payload and execution.
 * They also read response records, the message, and the error id, type and text. HttpRequest wraps
 * these one to one and keeps the handle.
 */
package com.selnotra.albume.model.box;

public class HttpApiImpl
{
    /**
     * HttpRequest.create treats a returned 0 as failure.
     */
    public static native long createHttpApi(String module, String name);

    public static native int deleteHttpApi(long apiHandle);

    public static native void dumpHttpApiDef();

    public static native int setRequestUrlPath(long apiHandle, String value);

    public static native int setRequestParamFamily(long apiHandle, String family, String key, String value);

    public static native int setRequestStringParam(long apiHandle, String key, String value);

    public static native int setRequestLongParam(long apiHandle, String key, long value);

    public static native int setRequestDoubleParam(long apiHandle, String key, double value);

    public static native int setRequestFilePayload(long apiHandle, String key, long offset, long size, String name, String type);

    public static native int execHttpApi(long apiHandle);

    public static native int getResponseRecordCount(long apiHandle);

    public static native long getResponseOneRecord(long apiHandle, int indexOfRecord);

    public static native long getResponseMessage(long apiHandle);

    public static native String GetResponseErrId(long apiHandle);

    public static native String GetResponseErrType(long apiHandle);

    public static native String GetResponseErrMesg(long apiHandle);

}
