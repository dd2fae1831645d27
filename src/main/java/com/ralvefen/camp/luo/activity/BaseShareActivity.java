package com.ralvefen.camp.luo.activity;

import com.ralvefen.camp.luo.base.BaseActivity;

/**
 * Base of the invite screens; its subclass uses only what BaseActivity already gives.
 */
public abstract class BaseShareActivity extends BaseActivity {
}
