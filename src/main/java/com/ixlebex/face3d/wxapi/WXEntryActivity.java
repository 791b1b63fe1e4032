/*
 * Activity that takes over all of WXCallbackActivity's behaviour without adding or overriding
 * anything.
 */
package com.ixlebex.face3d.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
