/*
 * Helpers for the binding classes in this package. setText skips the write when the view already
 * shows the text, so an EditText's watchers do not fire again and its cursor is not reset.
 * TextChange and SelectionChange reduce TextWatcher and OnItemSelectedListener to a single
 * onChange call.
 */
package com.talrafen.estore.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrafen.estore.auth.rest.Field;

/**
 * What the binding classes share: setting a view's text only when it differs, and the listeners
 * that hand user input (text, spinner choice) back to the bound model.
 */
final class BindingSupport {

    private BindingSupport() {
    }

    static void setText(TextView view, CharSequence text) {
        // A null text counts as empty, so setting null on an empty view does nothing.
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }

    /** Shows the field's operator; with no choice yet, the field takes the one the spinner shows. */
    static void setOperator(Spinner spinner, Field field) {
        if (field.getSelectedOperatorIndex() < 0) {
            // A negative index means no choice yet: the field takes the spinner's current
            // position, because the spinner cannot be set to -1.
            field.setSelectedOperatorIndex(spinner.getSelectedItemPosition());
        } else {
            spinner.setSelection(field.getSelectedOperatorIndex());
        }
    }

    abstract static class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the finished text is passed on; the two callbacks above stay empty.
            onChange(s.toString());
        }

        abstract void onChange(String text);
    }

    abstract static class SelectionChange implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onChange(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Receives the adapter position; onNothingSelected is not reported.
         */
        abstract void onChange(int position);
    }
}
