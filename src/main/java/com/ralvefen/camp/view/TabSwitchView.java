/*
 * Builds a two-option switch from a RadioGroup with a left and a right RadioButton, inflated from
 * view_switch_tab. init binds the views and turns the group's checked-change events into calls to
 * one SwitchListener, with position 0 for left and 1 for right. It then applies the left and right
 * labels from attributes. setSelected checks a button, which goes through the same group listener,
 * so the SwitchListener hears about changes made in code as well as taps.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

@SuppressWarnings("unused")
public class TabSwitchView extends LinearLayout {
    @BindView(R.id.title_tab_group)
    RadioGroup title_tab_group;
    @BindView(R.id.title_left_tab)
    RadioButton title_left_tab;
    @BindView(R.id.title_right_tab)
    RadioButton title_right_tab;

    /**
     * Only one listener is held; setSwitcherListener replaces it, and passing null stops
     * notifications.
     */
    SwitchListener listener;

    public TabSwitchView(Context context) {
        this(context, null);
    }

    public TabSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_switch_tab, this);
        ButterKnife.bind(this, view);

        title_tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A change that happens before a listener is set is not delivered later.
                if (listener != null) {
                    // Any other id, such as the -1 that RadioGroup reports when the check is
                    // cleared, falls through without a callback.
                    switch (checkedId) {
                        case R.id.title_left_tab:
                            listener.onSwitch(group, title_left_tab, 0);
                            break;
                        case R.id.title_right_tab:
                            listener.onSwitch(group, title_right_tab, 1);
                            break;
                    }
                }
            }
        });

        // Reads the TitleSwitchView styleable rather than one of its own, so both views share
        // the left and right attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleSwitchView);
        CharSequence leftText = typedArray.getText(R.styleable.TitleSwitchView_tsv_left);
        CharSequence rightText = typedArray.getText(R.styleable.TitleSwitchView_tsv_right);
        typedArray.recycle();

        // A null label leaves the text already in the inflated layout.
        if (leftText != null) title_left_tab.setText(leftText);
        if (rightText != null) title_right_tab.setText(rightText);
    }

    public void setSelected(int selected) {
        // Only 0 and 1 have an effect; any other value leaves the current check as it is.
        switch (selected) {
            case 0:
                title_left_tab.setChecked(true);
                break;
            case 1:
                title_right_tab.setChecked(true);
                break;
        }
    }

    public void setSwitcherListener(SwitchListener l) {
        listener = l;
    }

    /**
     * selectedPos matches setSelected's numbering: 0 is the left button and 1 is the right button.
     */
    public interface SwitchListener {
        void onSwitch(RadioGroup group, RadioButton checkedButton, int selectedPos);
    }
}
