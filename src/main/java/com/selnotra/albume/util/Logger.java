package com.selnotra.albume.util;

import android.util.Log;

public class Logger
{
    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
