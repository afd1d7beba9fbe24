/*
 * Declares native readers for JSON values addressed by long handles. They cover child lookup by
 * key, null checks, typed values by key with a caller-given default, array size, strings by array
 * index, and an object's keys.
 */
package com.selnotra.albume.model.box;

public class JsonImpl
{
    public static native long getJsonHandleFromObj(long jsonHandle, String key);

    public static native boolean beNullValue(long jsonHandle);

    public static native boolean beNullValueFromObj(long jsonHandle, String key);

    public static native int getIntValueFromObj(long jsonHandle, String key, int defaultValue);

    public static native long getLongValueFromObj(long jsonHandle, String key, long defaultValue);

    public static native double getDoubleValueFromObj(long jsonHandle, String key, double defaultValue);

    public static native boolean getBoolValueFromObj(long jsonHandle, String key, boolean defaultValue);

    public static native String getStringValueFromObj(long jsonHandle, String key, String defaultValue);

    public static native int getJsonArraySize(long jsonHandle);

    public static native String getStringValueFromArray(long jsonHandle, int index, String defaultValue);

    public static native String[] getJsonKeysFromObj(long jsonHandle);
}
