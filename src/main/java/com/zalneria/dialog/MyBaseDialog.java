/*
 * A Dialog subclass that the builders create; its constructors only pass the context and optional
 * theme on to Dialog.
 */
package com.zalneria.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗 base
 */
public class MyBaseDialog extends Dialog {

    public MyBaseDialog(final Context context) {
        super(context);
    }

    public MyBaseDialog(final Context context, final int theme) {
        super(context, theme);
    }
}
