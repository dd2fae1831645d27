package com.ralvefen.camp.liu.helper;

import android.content.Context;
import android.widget.TextView;

/**
 * Result line of a loan detail: the same texts and colours as a loan row's status.
 */
public class LoanDetailHelper {
    public static void setLoanDetailResult(Context mContext, String strStatus, TextView mTextView) {
        // Status texts and colours come only from LoanStatusHelper, so changes there show here as
        // well.
        LoanStatusHelper.setLoanStatus(mContext, strStatus, mTextView);
    }
}
