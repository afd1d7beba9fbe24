/*
 * Groups a row's text view and button for reuse.
 */
package com.selnotra.albume.activity;

import android.widget.Button;
import android.widget.TextView;

class ButtonTextHolder {
    TextView textView;
    Button button;
}
