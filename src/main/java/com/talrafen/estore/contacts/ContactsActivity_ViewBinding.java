/*
 * Butter Knife binding for ContactsActivity: the constructor looks up four views by id in the
 * source view and writes them into the activity's fields, and unbind() sets those fields back to
 * null. The one-argument constructor uses the window's decor view as source, so it must run after
 * the activity's content view is set.
 */
package com.talrafen.estore.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds the views of ContactsActivity and clears them again in unbind().
 */
public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.addressRoot = Utils.findRequiredViewAsType(source, R.id.address_root, "field 'addressRoot'", LinearLayout.class);
    target.contactsTable = Utils.findRequiredViewAsType(source, R.id.contacts_table, "field 'contactsTable'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.contacts_root_view, "field 'rootView'", ScrollView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.map_overlay, "field 'overlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRoot = null;
    target.contactsTable = null;
    target.rootView = null;
    target.overlay = null;
  }
}
