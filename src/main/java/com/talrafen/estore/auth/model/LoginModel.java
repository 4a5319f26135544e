/*
 * Plain holder for the login form's phone, password and chosen operator.
 */
package com.talrafen.estore.auth.model;

/**
 * Values of the login form; selectedOperator is an index into operator_codes.
 */
public class LoginModel {

    private String phone;
    private String password;
    /**
     * Defaults to 0, the first operator, whereas Field starts its operator index at -1 for none.
     */
    private int selectedOperator;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSelectedOperator() {
        return selectedOperator;
    }

    public void setSelectedOperator(int selectedOperator) {
        this.selectedOperator = selectedOperator;
    }
}
