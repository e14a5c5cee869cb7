/*
 * Reformats an EditText's amount after each edit by parsing it with Global.stringToDouble and
 * writing it back with Global.doubleToString. Typing "12809" gives "12,809", and adding a 0 to
 * that gives "12,8090", which is read as 128090 and written as "128,090".
 */
package emi.calculator.everjustapps.sip_calculator;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rewrites the amount typed into an EditText with grouping separators, 10000 as 10,000, and
 * keeps the cursor at the end.
 */
public class NumberTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;

    public NumberTextWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone, since parsing an empty string would throw
        // NumberFormatException.
        if (s.length() == 0) {
            return;
        }
        // Detached first because setText would call afterTextChanged again and repeat the reformat
        // without end.
        editText.removeTextChangedListener(this);
        editText.setText(Global.doubleToString(Global.stringToDouble(s.toString())));
        // setText moves the cursor, so it is put back at the end, where the next digit will be
        // typed.
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }
}
