/*
 * Inflates the step layout into itself, then lets ButterKnife fill the three ImageView fields from
 * their ids. Binding has to come after inflation because the ids are searched among the inflated
 * children, and a missing id would make the bind fail.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

/**
 * 步骤条: start point, line and end point {@link R.layout#view_step}
 */
public class StepView extends LinearLayout {
    @BindView(R.id.step_start)
    ImageView step_start;
    @BindView(R.id.step_line)
    ImageView step_line;
    @BindView(R.id.step_end)
    ImageView step_end;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_step, this);
        ButterKnife.bind(this);
    }
}
