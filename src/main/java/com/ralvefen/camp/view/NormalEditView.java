/*
 * Inflates a label and an editor into itself, then fills them from the styled attributes that
 * NormalShowView declares: the title goes to the label, the hint and the starting text to the
 * editor. Callers read the editor through getFlagText and can call getFocus to move the user
 * straight into it.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

/**
 * The editable twin of {@link NormalShowView}: a label and an editor {@link R.layout#view_normal_edit}
 */
public class NormalEditView extends LinearLayout {
    private TextView tv_name;
    private EditText tv_flag;

    public NormalEditView(Context context) {
        this(context, null);
    }

    public NormalEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_normal_edit, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_flag = (EditText) findViewById(R.id.tv_flag);

        // Same attributes as NormalShowView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalShowView);
        CharSequence name = a.getText(R.styleable.NormalShowView_nsv_title);
        CharSequence flag = a.getText(R.styleable.NormalShowView_nsv_flag);
        CharSequence hint = a.getText(R.styleable.NormalShowView_nsv_hint);
        // The values are copied out first, because the TypedArray must not be read after
        // recycle().
        a.recycle();

        // An attribute left out keeps the layout's own text or hint.
        if (name != null) tv_name.setText(name);
        if (hint != null) tv_flag.setHint(hint);
        if (flag != null) tv_flag.setText(flag);
    }

    public String getFlagText() {
        return tv_flag.getText().toString();
    }

    /**
     * Moves input focus into the editor, cursor at the end, and opens the keyboard.
     */
    public void getFocus() {
        tv_flag.requestFocus();
        // length() is the text length, so the cursor lands after the last character, for example
        // at 5 for "hello".
        tv_flag.setSelection(tv_flag.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the input method may decline, and it applies to the editor
        // that now has focus.
        imm.showSoftInput(tv_flag, InputMethodManager.SHOW_IMPLICIT);
    }
}
