package com.zennolor.pavc.viera.vieraremote2.common;

import android.app.Activity;

/**
 * 活动的基类
 */
public abstract class BaseActivity extends Activity {
}
