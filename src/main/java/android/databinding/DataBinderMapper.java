/*
 * Maps layout resource ids to generated binding classes, maps layout tag strings back to those
 * ids, and turns binding variable ids into their names. getDataBinder switches on the layout id
 * and calls the matching binding's bind method. getLayoutId resolves a view tag such as
 * "layout/fragment_login_0" to the layout id. convertBrIdToString reads InnerBrLookup, whose order
 * matches the constants in BR.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Each listed layout binds the given view with its own binding class and returns at once. A
   * layout id that no case lists falls through, so binding stays null and the method returns null
   * instead of throwing.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,int layoutId) {
    ViewDataBinding binding = null;
    switch(layoutId) {
      case  com.talrafen.estore.R.layout.fragment_login:
        return com.talrafen.estore.databinding.FragmentLoginBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.fragment_profile_dialog_field:
        return com.talrafen.estore.databinding.FragmentProfileDialogFieldBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.fragment_profile_dialog_password:
        return com.talrafen.estore.databinding.FragmentProfileDialogPasswordBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_profile_field:
        return com.talrafen.estore.databinding.ItemProfileFieldBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_profile_logout:
        return com.talrafen.estore.databinding.ItemProfileLogoutBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_profile_save:
        return com.talrafen.estore.databinding.ItemProfileSaveBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_reg_desc:
        return com.talrafen.estore.databinding.ItemRegDescBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_reg_edit_text:
        return com.talrafen.estore.databinding.ItemRegEditTextBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_reg_phone:
        return com.talrafen.estore.databinding.ItemRegPhoneBinding.bind(view, bindingComponent);
      case  com.talrafen.estore.R.layout.item_req_submit:
        return com.talrafen.estore.databinding.ItemReqSubmitBinding.bind(view, bindingComponent);
    }
    return binding;
  }
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,int layoutId) {
    return null;
  }
  /**
   * A null tag returns 0, and so does any tag that matches none of the cases below.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash switch narrows the tag to at most one candidate, and equals then confirms it,
    // because different strings can share a hash. A tag with a colliding hash breaks out and
    // returns 0. For example, "layout/item_reg_phone_0" selects its case, passes equals and
    // returns R.layout.item_reg_phone.
    final int code = tag.hashCode();
    switch(code) {
      case 1715703576: {
        if(tag.equals("layout/item_profile_logout_0")) {
          return com.talrafen.estore.R.layout.item_profile_logout;
        }
        break;
      }
      case 1467907467: {
        if(tag.equals("layout/item_profile_save_0")) {
          return com.talrafen.estore.R.layout.item_profile_save;
        }
        break;
      }
      case 169559565: {
        if(tag.equals("layout/item_reg_phone_0")) {
          return com.talrafen.estore.R.layout.item_reg_phone;
        }
        break;
      }
      case 906183636: {
        if(tag.equals("layout/item_reg_desc_0")) {
          return com.talrafen.estore.R.layout.item_reg_desc;
        }
        break;
      }
      case -986431952: {
        if(tag.equals("layout/fragment_login_0")) {
          return com.talrafen.estore.R.layout.fragment_login;
        }
        break;
      }
      case -178606546: {
        if(tag.equals("layout/item_profile_field_0")) {
          return com.talrafen.estore.R.layout.item_profile_field;
        }
        break;
      }
      case 1652514676: {
        if(tag.equals("layout/fragment_profile_dialog_field_0")) {
          return com.talrafen.estore.R.layout.fragment_profile_dialog_field;
        }
        break;
      }
      case 1867059619: {
        if(tag.equals("layout/fragment_profile_dialog_password_0")) {
          return com.talrafen.estore.R.layout.fragment_profile_dialog_password;
        }
        break;
      }
      case -1790607791: {
        if(tag.equals("layout/item_req_submit_0")) {
          return com.talrafen.estore.R.layout.item_req_submit;
        }
        break;
      }
      case 134611681: {
        if(tag.equals("layout/item_reg_edit_text_0")) {
          return com.talrafen.estore.R.layout.item_reg_edit_text;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Negative ids and ids at or past the array length return null. For example, id 3 returns
   * "field", and id 9 or -1 returns null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    /**
     * Index i holds the name of the BR constant whose value is i, so a new constant must go at the
     * same position here.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"click"
      ,"desc"
      ,"field"
      ,"login"
      ,"password"
      ,"selectedOperator"
      ,"selectedOperatorIndex"
      ,"submit"};
  }
}
