/*
 * Turns a loan status code into a label and a matching text color on a TextView.
 */
package com.ralvefen.camp.liu.helper;

import android.content.Context;
import android.widget.TextView;

import com.ralvefen.camp.R;

public class LoanStatusHelper {
    /**
     * Codes are compared as strings, so only "0" to "3" match. Any other value, such as "01",
     * falls through and leaves the TextView unchanged. A null status throws NullPointerException
     * from the String switch.
     */
    public static final void setLoanStatus(Context mContext, String strStatus, TextView mTextView) {
        switch (strStatus) {
            case "0":
                mTextView.setText(mContext.getString(R.string.loan_weichuli));
                mTextView.setTextColor(mContext.getResources().getColor(R.color.loan_weichuli));
                break;
            case "1":
                // Statuses "1" and "3" use literal label text instead of a string resource, and
                // both use the loan_tongguo color.
                mTextView.setText("已借出");
                mTextView.setTextColor(mContext.getResources().getColor(R.color.loan_tongguo));
                break;
            case "2":
                mTextView.setText(mContext.getString(R.string.loan_butongguo));
                mTextView.setTextColor(mContext.getResources().getColor(R.color.loan_butongguo));
                break;
            case "3":
                mTextView.setText("已审核");
                mTextView.setTextColor(mContext.getResources().getColor(R.color.loan_tongguo));
                break;
        }
    }
}
