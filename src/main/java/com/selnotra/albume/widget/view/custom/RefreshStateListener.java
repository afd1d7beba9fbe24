package com.selnotra.albume.widget.view.custom;

import android.widget.TextView;

/**
 * 下拉过程的状态，v 为下拉时露出的头部
 */
public interface RefreshStateListener {
    /** 开始下拉 */
    void onPullStart(TextView v);

    /** 下拉足够远后松开，开始刷新 */
    void onPullRelease(TextView v);

    /** 下拉不够远就松开，不刷新 */
    void onPullCancel(TextView v);
}
