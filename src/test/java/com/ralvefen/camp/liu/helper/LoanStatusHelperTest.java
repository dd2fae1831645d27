/*
 * Checks LoanStatusHelper.setLoanStatus on bare TextViews: codes 0 to 3 each get a label, codes 0,
 * 1 and 3 are also checked for their colour, and code 9 leaves the existing text as it was.
 */
package com.ralvefen.camp.liu.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.ralvefen.camp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoanStatusHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new view preset to "before". A code the helper does not handle shows up
     * as text that is still "before", as code 9 does below.
     */
    private TextView status(String code) {
        TextView view = new TextView(context);
        view.setText("before");
        LoanStatusHelper.setLoanStatus(context, code, view);
        return view;
    }

    @Test
    public void eachStatusGetsItsTextAndColour() {
        TextView pending = status("0");
        assertEquals("未处理", pending.getText().toString());
        assertEquals(context.getResources().getColor(R.color.loan_weichuli), pending.getCurrentTextColor());
        assertEquals("已借出", status("1").getText().toString());
        // Codes 1 and 3 share the loan_tongguo colour but get different labels.
        assertEquals(context.getResources().getColor(R.color.loan_tongguo), status("1").getCurrentTextColor());
        assertEquals("未通过", status("2").getText().toString());
        assertEquals("已审核", status("3").getText().toString());
        assertEquals(context.getResources().getColor(R.color.loan_tongguo), status("3").getCurrentTextColor());
    }

    @Test
    public void anUnknownStatusLeavesTheText() {
        assertEquals("before", status("9").getText().toString());
    }
}
