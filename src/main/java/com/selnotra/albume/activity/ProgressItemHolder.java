/*
 * Caches the title, status, detail, circular progress bar and action button of one progress row.
 */
package com.selnotra.albume.activity;

import android.widget.Button;
import android.widget.TextView;

import com.selnotra.albume.widget.view.progressbar.CircularProgressBar;

class ProgressItemHolder {
    TextView titleText;
    TextView statusText;
    TextView detailText;
    CircularProgressBar progressBar;
    Button actionButton;
}
