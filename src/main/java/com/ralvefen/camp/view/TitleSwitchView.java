/*
 * Builds a two-option title switch: a RadioGroup with a left and a right RadioButton, inflated
 * from view_switch_title. init binds these views and turns the group's checked-change events into
 * SwitchListener calls, with position 0 for left and 1 for right. It also reads the tsv_left and
 * tsv_right labels. setSelected checks a button in code, and RadioGroup then fires the same change
 * listener, so the SwitchListener is notified whether the user tapped or the program made the
 * choice.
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
public class TitleSwitchView extends LinearLayout {
    @BindView(R.id.title_tab_group)
    RadioGroup title_tab_group;
    @BindView(R.id.title_left_tab)
    RadioButton title_left_tab;
    @BindView(R.id.title_right_tab)
    RadioButton title_right_tab;

    /**
     * Only one listener is held; a later setSwitcherListener replaces it, and null stops
     * callbacks.
     */
    SwitchListener listener;

    public TitleSwitchView(Context context) {
        this(context, null);
    }

    public TitleSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_switch_title, this);
        ButterKnife.bind(this, view);

        title_tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A change made while no listener is set is lost and not replayed.
                if (listener != null) {
                    // Other ids, such as -1 after the group's check is cleared, produce no
                    // callback.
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

        // A missing attribute leaves the layout's own text in place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleSwitchView);
        CharSequence leftText = typedArray.getText(R.styleable.TitleSwitchView_tsv_left);
        CharSequence rightText = typedArray.getText(R.styleable.TitleSwitchView_tsv_right);
        typedArray.recycle();

        if (leftText != null) title_left_tab.setText(leftText);
        if (rightText != null) title_right_tab.setText(rightText);
    }

    public void setSelected(int selected) {
        // Values other than 0 and 1 are ignored and leave the current selection.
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
     * The position passed is 0 for the left button and 1 for the right, the same numbering
     * setSelected uses.
     */
    public interface SwitchListener {
        void onSwitch(RadioGroup group, RadioButton checkedButton, int selectedPos);
    }
}
