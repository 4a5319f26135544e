/*
 * Holds the consent state of the submit row: onSpamCheck sets it and onSubmit reads it.
 */
package com.talrafen.estore.auth.model;

/**
 * Last row of the registration form: the consent checkbox and the submit button.
 */
public class SubmitItem implements BaseRvItem {

    /**
     * Must differ from the Field types the form uses, since 4 sends a row to the submit layout.
     */
    public static final int TYPE = 4;

    private boolean checked;

    public SubmitItem(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
