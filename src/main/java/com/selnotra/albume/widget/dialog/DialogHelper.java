package com.selnotra.albume.widget.dialog;

import android.app.Dialog;

/**
 * 对话框的创建与关闭
 */
public class DialogHelper {

    private static final DialogHelper instance = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return instance;
    }

    public Dialog createDialog(DialogBuilder builder) {
        return builder.create();
    }

    /** 关闭正在显示的对话框，null 或已关闭时什么也不做 */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
