/*
 * Holds typed references to the six views of the account sign-up form, so a screen can reach them
 * without looking each one up. A subclass finds the views in the inflated layout and passes them
 * to the constructor, and the references never change after that.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.XEditText;

/**
 * Account sign-up form: account, password and image-code inputs, the code image, error line and
 * sign-up button.
 */
public abstract class CodeSignUpBinding extends ViewDataBinding {
  @NonNull
  public final XEditText account;

  @NonNull
  public final XEditText password;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final ImageView verificationCodeImage;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView signUp;

  /**
   * The subclass passes the views in this parameter order, taken from fixed slots of its lookup
   * array, so reordering these parameters would hand a view to the wrong field. _localFieldCount
   * is the number of observable fields watched; CodeSignUpBindingImpl passes 0.
   */
  protected CodeSignUpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, XEditText account, XEditText password, EditText verificationCode, ImageView verificationCodeImage, TextView errorTips, TextView signUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.password = password;
    this.verificationCode = verificationCode;
    this.verificationCodeImage = verificationCodeImage;
    this.errorTips = errorTips;
    this.signUp = signUp;
  }
}
