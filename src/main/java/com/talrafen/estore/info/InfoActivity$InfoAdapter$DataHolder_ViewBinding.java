/*
 * Butter Knife binding that fills a DataHolder's title and text views from its item view and
 * clears them again on unbind.
 */
package com.talrafen.estore.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class InfoActivity$InfoAdapter$DataHolder_ViewBinding implements Unbinder {
  private InfoActivity.InfoAdapter.DataHolder target;

  @UiThread
  public InfoActivity$InfoAdapter$DataHolder_ViewBinding(InfoActivity.InfoAdapter.DataHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InfoActivity.InfoAdapter.DataHolder target = this.target;
    // The target is nulled at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.text = null;

    this.target = null;
  }
}
