/*
 * Caches the date header label of one timeline grid section.
 */
package com.selnotra.albume.adapter;

import android.widget.TextView;

public class HeaderHolder2 {
    public TextView headerText;
}
