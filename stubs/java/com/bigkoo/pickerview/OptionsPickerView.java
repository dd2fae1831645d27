// Stand-in for Android-PickerView 3.2.x (com.contrarywind:Android-PickerView).
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * One-column option picker: a wheel of the items' texts under the custom layout (or under a
 * submit button when there is none). returnData() hands the chosen index to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.isDialog);
        listener = builder.listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            TextView submit = new TextView(context);
            submit.setText(builder.submitText);
            submit.setGravity(Gravity.END);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            submit.setPadding(padding, padding, padding, padding);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            root.addView(submit);
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(wheel);
        setContentView(root);
    }

    /** Each item is shown by its toString(). */
    public void setPicker(List<T> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setWrapSelectorWheel(false);
    }

    /** Reports the chosen index as the first option, with the view given to show(View). */
    public void returnData() {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
    }

    /** Builds the picker. Wheel styling (title, divider and centre text colours, line spacing) is
     * left to the platform NumberPicker. */
    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private String submitText = "确定";
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            submitText = textContentConfirm;
            return this;
        }

        public Builder setTitleColor(int textColorTitle) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<Object>(this);
        }
    }

    /** The chosen indexes of up to three columns (only the first is used here). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
