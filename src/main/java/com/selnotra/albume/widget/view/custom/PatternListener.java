package com.selnotra.albume.widget.view.custom;

/**
 * 手势密码的回调
 */
public interface PatternListener {
    /** 手势完成，pattern 为依次连接的点的编号（1-9） */
    void onPatternComplete(String pattern);

    /** 手势被清除，开始新的绘制 */
    void onPatternReset();

    /** 连接的点太少 */
    void onPatternTooShort();
}
