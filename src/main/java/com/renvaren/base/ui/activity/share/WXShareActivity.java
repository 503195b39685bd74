package com.renvaren.base.ui.activity.share;

import android.support.v7.app.AppCompatActivity;

/**
 * 微信分享
 */
public class WXShareActivity extends AppCompatActivity {
}
