package com.selnotra.albume.widget.view.button;

/**
 * 开关被点击时的回调，由回调决定是否调用 {@link SwitchButton#setState(boolean)}
 */
public interface SwitchButtonListener {
    /** 关闭状态下被点击 */
    void onOpen();

    /** 打开状态下被点击 */
    void onClose();
}
