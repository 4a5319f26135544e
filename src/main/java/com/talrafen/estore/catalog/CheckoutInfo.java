/*
 * Holds the delivery and payment method lists as static state, which CheckoutActivity reads both
 * for its default buttons and for its choice dialogs. Both lists start null, and the getters
 * return the stored list itself rather than a copy, so callers must handle null.
 */
package com.talrafen.estore.catalog;

import com.talrafen.estore.catalog.rest.models.checkout.DeliveryMethod;
import com.talrafen.estore.catalog.rest.models.checkout.PaymentMethod;

import java.util.List;

public class CheckoutInfo
{
    /**
     * These codes are matched against DeliveryMethod.getMethod(). The payment codes reuse the same
     * numbers, so each set only has meaning alongside its own list.
     */
    public final static int DELIVERY_COURIER  = 0;
    public final static int DELIVERY_SELF     = 1;
    public final static int DELIVERY_CUSTOM   = 10;

    public final static int PAYMENT_CASH    = 0;
    public final static int PAYMENT_NON_CASH = 1;
    public final static int PAYMENT_CUSTOM  = 10;

    private static List<DeliveryMethod> deliveryMethodList = null;

    public static List<DeliveryMethod> getDeliveryMethodList()
    {
        return deliveryMethodList;
    }

    public static void setDeliveryMethodList(List<DeliveryMethod> deliveryMethods)
    {
        deliveryMethodList = deliveryMethods;
    }

    private static List<PaymentMethod> paymentMethodList = null;

    public static List<PaymentMethod> getPaymentMethodList()
    {
        return paymentMethodList;
    }

    public static void setPaymentMethodList(List<PaymentMethod> paymentMethods)
    {
        paymentMethodList = paymentMethods;
    }
}
