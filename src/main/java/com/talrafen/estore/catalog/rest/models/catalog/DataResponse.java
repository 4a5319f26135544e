/*
 * Gson model for a module reply: its name, two visibility flags, and the delivery and payment
 * methods offered. Fields missing from the JSON stay null, so callers must null-check the Boolean
 * and list getters before unboxing or iterating.
 */
package com.talrafen.estore.catalog.rest.models.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.catalog.rest.models.checkout.DeliveryMethod;
import com.talrafen.estore.catalog.rest.models.checkout.PaymentMethod;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class DataResponse extends BaseResponse {

    @Expose
    private String moduleName;
    /**
     * Boxed Boolean, so an absent value stays null rather than becoming false.
     */
    @Expose
    private Boolean isVisible;
    @Expose
    private Boolean canDisable;

    /**
     * Read from the JSON key "delivery". The field name differs, so renaming the field does not
     * change the wire format.
     */
    @SerializedName("delivery")
    @Expose
    private List<DeliveryMethod> deliveryMethods;

    /**
     * Read from the JSON key "payment".
     */
    @SerializedName("payment")
    @Expose
    private List<PaymentMethod> paymentMethods;

    /**
     * @return The moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleName The moduleName
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return The isVisible
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    /**
     * @param isVisible The isVisible
     */
    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * @return The canDisable
     */
    public Boolean getCanDisable() {
        return canDisable;
    }

    /**
     * @param canDisable The canDisable
     */
    public void setCanDisable(Boolean canDisable) {
        this.canDisable = canDisable;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this response.
     */
    public List<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public void setDeliveryMethods(List<DeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }


}
