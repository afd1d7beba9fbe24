/*
 * Holds four int values and one char for an owner f, treats them as valid only when a is at least
 * 0 and b is positive, and formats them into a string.
 */
package com.baidu.b.a;

import java.util.Locale;

/**
 * 保存当前基站信息
 *
 */
class d {

    public int a;
    public int b;
    public int c;
    public int d;
    public char e;
    final a f;

    d(a owner) {
        this.f = owner;
        a = -1;
        b = -1;
        c = -1;
        d = -1;
        e = 0;
    }

    // 判断是否为有效信息
    final boolean a() {
        // All fields start at -1, so a fresh instance is invalid until a and b are set.
        return (a > -1 && b > 0);
    }

    public String toString() {
        if (!a())
            return null;
        StringBuffer sb = new StringBuffer(128);
        sb.append(e);
        sb.append("");
        // c is written only when it differs from 460.
        if (c != 460) {
            sb.append(c);
        }
        sb.append(String.format(Locale.CHINA, "", d, a, b));
        return sb.toString();
    }
}
