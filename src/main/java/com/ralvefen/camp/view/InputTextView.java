/*
 * A labelled text input built from the view_input_text layout: a TextView label and an EditText
 * bound by ButterKnife. The label, hint and initial text can come from XML attributes. Callers can
 * change the input type and read the current entry as a String.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.camp.R;

public class InputTextView extends LinearLayout {
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.edit)
    EditText edit;

    public InputTextView(Context context) {
        this(context, null);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_input_text, this);
        // Binding must run before the attribute values are applied, since txt and edit stay null
        // until then.
        ButterKnife.bind(this, view);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputTextView);
        // Attributes that are not set stay at the layout defaults.
        CharSequence name = a.getText(R.styleable.InputTextView_itv_name);
        CharSequence hint = a.getText(R.styleable.InputTextView_itv_hint);
        CharSequence text = a.getText(R.styleable.InputTextView_itv_text);
        a.recycle();

        if (name != null) txt.setText(name);
        if (hint != null) edit.setHint(hint);
        if (text != null) edit.setText(text);
    }
    
    public void setInputType(int type) {
        edit.setInputType(type);
    }

    public String getEditText() {
        // Builds a new String from the EditText's content at the moment of each call.
        return edit.getText().toString();
    }
}
