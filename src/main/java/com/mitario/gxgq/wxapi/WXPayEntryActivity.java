/*
 * Inherits all WeChat payment-result handling from WXPayActivity, under the wxapi package where
 * WeChat expects it.
 */
package com.mitario.gxgq.wxapi;

import com.renvaren.mob.utils.WXPayActivity;

public class WXPayEntryActivity extends WXPayActivity {

}
