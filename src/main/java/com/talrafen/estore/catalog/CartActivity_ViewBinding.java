/*
 * Butter Knife view binding for CartActivity. The constructors look up four views by id and assign
 * them to the activity's fields, and unbind sets those fields back to null. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds the views of CartActivity and clears them again in unbind().
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and puts
    // the quoted field name in the message.
    target.cartProductsView = Utils.findRequiredViewAsType(source, R.id.cart_products, "field 'cartProductsView'", RecyclerView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_bar_id, "field 'mProgressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartProductsView = null;
    target.totalPrice = null;
    target.footer = null;
    target.mProgressView = null;
  }
}
