// Stand-in for the old EaseUI base screen (com.hyphenate.easeui.ui.EaseBaseActivity), which no registry serves.
package com.hyphenate.easeui.ui;

import android.support.v7.app.AppCompatActivity;

public class EaseBaseActivity extends AppCompatActivity {
}
