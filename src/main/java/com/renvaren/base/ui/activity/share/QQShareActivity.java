package com.renvaren.base.ui.activity.share;

import android.support.v7.app.AppCompatActivity;

/**
 * QQ分享界面
 */
public class QQShareActivity extends AppCompatActivity {
}
