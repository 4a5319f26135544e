/*
 * Request body for UserProfileApi.changePassword. The caller sets the user id, token and platform,
 * and PassChangeDialogFragment reads the three password entries from it.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * Password change request body; the confirmation stays on the device.
 */
public class Password {

    @Expose
    private String userId;

    @Expose
    private String token;

    @Expose
    private String platform;

    @Expose
    private String oldPassword;

    @Expose
    private String newPassword;

    private transient String confirmPassword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
