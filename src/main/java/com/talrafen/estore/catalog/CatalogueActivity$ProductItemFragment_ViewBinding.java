/*
 * Binds the product detail fragment's thirteen views from its inflated layout into the fragment's
 * fields, and clears them all on unbind. The constructor must run after the layout is inflated,
 * because each lookup searches the given source view. A missing id or a wrong type throws at that
 * point. unbind drops its own reference to the fragment first and then nulls every field, so the
 * fragment holds no views once it has run.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;
import com.talrafen.estore.custom_flipper.CustomViewFlipper;

public class CatalogueActivity$ProductItemFragment_ViewBinding implements Unbinder {
  private CatalogueActivity.ProductItemFragment target;

  @UiThread
  public CatalogueActivity$ProductItemFragment_ViewBinding(CatalogueActivity.ProductItemFragment target, View source) {
    this.target = target;

    // container is bound as a plain ViewGroup. The fragment uses it only to stop its parents from
    // taking touches away from the picture flipper.
    target.container = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'container'", ViewGroup.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'pic'", CustomViewFlipper.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'price'", TextView.class);
    target.inStock = Utils.findRequiredViewAsType(source, R.id.product_in_stock, "field 'inStock'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'desc'", TextView.class);
    // The decrease and increase controls are each bound twice, once as the button and once as its
    // surrounding LinearLayout, so the fragment can take taps on either.
    target.qtyDecContainer = Utils.findRequiredViewAsType(source, R.id.btn_gty_dec_container, "field 'qtyDecContainer'", LinearLayout.class);
    target.qtyDec = Utils.findRequiredViewAsType(source, R.id.btn_qty_dec, "field 'qtyDec'", ImageButton.class);
    target.qtyInc = Utils.findRequiredViewAsType(source, R.id.btn_qty_inc, "field 'qtyInc'", ImageButton.class);
    target.qtyIncContainer = Utils.findRequiredViewAsType(source, R.id.btn_gty_inc_container, "field 'qtyIncContainer'", LinearLayout.class);
    target.qtyContainer = Utils.findRequiredViewAsType(source, R.id.qty_container, "field 'qtyContainer'", LinearLayout.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.product_qty, "field 'qty'", TextView.class);
    target.toCart = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'toCart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity.ProductItemFragment target = this.target;
    // Calling unbind twice throws here. The target field is the only state that records whether
    // the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.pic = null;
    target.name = null;
    target.price = null;
    target.inStock = null;
    target.desc = null;
    target.qtyDecContainer = null;
    target.qtyDec = null;
    target.qtyInc = null;
    target.qtyIncContainer = null;
    target.qtyContainer = null;
    target.qty = null;
    target.toCart = null;
  }
}
