package com.ralvefen.camp.ui.activity;

import com.ralvefen.camp.luo.activity.AddBankCardActivity;

/**
 * Older name of the screen that adds withdrawal data: the same form as AddBankCardActivity.
 */
public class AdditionActivity extends AddBankCardActivity {
}
