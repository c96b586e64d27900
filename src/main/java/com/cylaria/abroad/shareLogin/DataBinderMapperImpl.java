/*
 * Resolves this module's layout resources to data-binding classes and back. getDataBinder maps an
 * R.layout id to a small internal constant, checks that the root view's tag is exactly
 * "layout/<name>_0", and builds the matching binding class. getLayoutId does the reverse lookup
 * from tag string to R.layout id, and convertBrIdToString maps BR ids to property names.
 * collectDependencies lists the mappers of three other modules.
 */
package com.cylaria.abroad.shareLogin;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.shareLogin.databinding.AccountLoginBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.CodeSignUpBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.LoginToAccountBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.NameConfirmBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.PhoneSignUpBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.ShareChannelBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.ShareDialogBindingImpl;
import com.cylaria.abroad.shareLogin.databinding.ShareLoginBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key. The `> 0`
   * checks below depend on 0 meaning "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYLOGINACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYSIGNUP = 3;

  private static final int LAYOUT_ACTIVITYSIGNUPPHONE = 4;

  private static final int LAYOUT_ACTIVITYWELCOMELOGIN = 5;

  private static final int LAYOUT_DIALOGWECHATBONDTIPS = 6;

  private static final int LAYOUT_DIALOGWECHATSHARE = 7;

  private static final int LAYOUT_LAYOUTBINDPHONE = 8;

  /**
   * Sized for the eight layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_account, LAYOUT_ACTIVITYLOGINACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up_phone, LAYOUT_ACTIVITYSIGNUPPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_login, LAYOUT_ACTIVITYWELCOMELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wechat_bond_tips, LAYOUT_DIALOGWECHATBONDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wechat_share, LAYOUT_DIALOGWECHATSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bind_phone, LAYOUT_LAYOUTBINDPHONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module yields 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          // Only the exact tag string is accepted; any other tag throws IllegalArgumentException
          // naming the layout. Each case's binding class is fixed by this switch and is not
          // derived from the layout name.
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new PhoneSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINACCOUNT: {
          if ("layout/activity_login_account_0".equals(tag)) {
            return new AccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new CodeSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPPHONE: {
          if ("layout/activity_sign_up_phone_0".equals(tag)) {
            return new LoginToAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOMELOGIN: {
          if ("layout/activity_welcome_login_0".equals(tag)) {
            return new ShareChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWECHATBONDTIPS: {
          if ("layout/dialog_wechat_bond_tips_0".equals(tag)) {
            return new NameConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wechat_bond_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWECHATSHARE: {
          if ("layout/dialog_wechat_share_0".equals(tag)) {
            return new ShareDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wechat_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBINDPHONE: {
          if ("layout/layout_bind_phone_0".equals(tag)) {
            return new ShareLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bind_phone is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked for null; after that every path
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_sign_up_0" gives R.layout.activity_sign_up, and an
    // unregistered string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not listed in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.component.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // BR ids run 0 through 5, and 0 is the "_all" entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "isAnchor");
      sKeys.put(2, "followCount");
      sKeys.put(3, "isProp");
      sKeys.put(4, "guardNum");
      sKeys.put(5, "watchCount");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder; adding a layout means updating this
     * map, the sparse array and the switch together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_login_account_0", R.layout.activity_login_account);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_sign_up_phone_0", R.layout.activity_sign_up_phone);
      sKeys.put("layout/activity_welcome_login_0", R.layout.activity_welcome_login);
      sKeys.put("layout/dialog_wechat_bond_tips_0", R.layout.dialog_wechat_bond_tips);
      sKeys.put("layout/dialog_wechat_share_0", R.layout.dialog_wechat_share);
      sKeys.put("layout/layout_bind_phone_0", R.layout.layout_bind_phone);
    }
  }
}
