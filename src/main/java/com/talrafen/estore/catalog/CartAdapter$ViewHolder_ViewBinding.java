/*
 * Looks up each view of a cart row by id, assigns it to the matching ViewHolder field, and clears
 * all those fields again on unbind.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ViewHolder target;

  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'price'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.product_qty, "field 'qty'", TextView.class);
    target.qtyInc = Utils.findRequiredViewAsType(source, R.id.btn_qty_inc, "field 'qtyInc'", ImageButton.class);
    target.qtyDec = Utils.findRequiredViewAsType(source, R.id.btn_qty_dec, "field 'qtyDec'", ImageButton.class);
    target.btnDelProduct = Utils.findRequiredViewAsType(source, R.id.btn_delete_cart_item, "field 'btnDelProduct'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.productImg = null;
    target.name = null;
    target.price = null;
    target.qty = null;
    target.qtyInc = null;
    target.qtyDec = null;
    target.btnDelProduct = null;
  }
}
