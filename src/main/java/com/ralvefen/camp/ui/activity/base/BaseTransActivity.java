package com.ralvefen.camp.ui.activity.base;

import com.ralvefen.camp.luo.base.BaseActivity;

/**
 * Base of the tab host screen. It stays a BaseActivity because the tab fragments cast their host to
 * it; the caller needs nothing more from it.
 */
public abstract class BaseTransActivity extends BaseActivity {
}
