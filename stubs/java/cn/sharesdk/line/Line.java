/*
 * Stand-in for ShareSDK's cn.sharesdk.line.Line: LINE as a ShareSDK platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.line;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line(Context context) {
        super(context, NAME, "jp.naver.line.android");
    }
}
