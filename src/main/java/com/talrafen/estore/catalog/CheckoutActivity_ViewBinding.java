/*
 * Looks up each view field of a CheckoutActivity by its layout id and assigns it, then clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. Each lookup goes through ButterKnife's Utils, which throws
 * an exception naming the field when a view is missing or has the wrong type.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", EditText.class);
    target.customerTel = Utils.findRequiredViewAsType(source, R.id.customer_tel, "field 'customerTel'", EditText.class);
    target.customerComment = Utils.findRequiredViewAsType(source, R.id.customer_comment, "field 'customerComment'", EditText.class);
    target.btnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'btnPayment'", Button.class);
    target.btnDelivery = Utils.findRequiredViewAsType(source, R.id.btn_delivery, "field 'btnDelivery'", Button.class);
    target.addressBlock = Utils.findRequiredViewAsType(source, R.id.address_toggling_block, "field 'addressBlock'", CardView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.customer_address, "field 'address'", EditText.class);
    // These two are bound as plain View, so no type check applies to them.
    target.progressBarLayout = Utils.findRequiredView(source, R.id.progress_bar_layout_id, "field 'progressBarLayout'");
    target.scrollView = Utils.findRequiredView(source, R.id.scroll_view_id, "field 'scrollView'");
  }

  /**
   * Subclasses that override this must call it. A second call throws, because the first call
   * clears the target, and nulling the fields drops the references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerName = null;
    target.customerTel = null;
    target.customerComment = null;
    target.btnPayment = null;
    target.btnDelivery = null;
    target.addressBlock = null;
    target.address = null;
    target.progressBarLayout = null;
    target.scrollView = null;
  }
}
