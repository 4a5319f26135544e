/*
 * Binds the four CallbackActivity views by id when constructed, and unbind clears them. The fields
 * must stay non-private for these direct assignments to compile.
 */
package com.talrafen.estore.callback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CallbackActivity_ViewBinding implements Unbinder {
  private CallbackActivity target;

  @UiThread
  public CallbackActivity_ViewBinding(CallbackActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallbackActivity_ViewBinding(CallbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // names in quotes appear in that error message.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.callback_desc, "field 'mDesc'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.cb_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.cb_tel, "field 'mPhone'", EditText.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.cb_comment, "field 'mComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallbackActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
    target.mName = null;
    target.mPhone = null;
    target.mComment = null;
  }
}
