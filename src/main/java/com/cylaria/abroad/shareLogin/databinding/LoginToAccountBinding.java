/*
 * Holds typed references to the seven views of the phone sign-up form. Only phone is an XEditText;
 * the password and code inputs are plain EditText. A subclass finds the views by id and passes
 * them to the constructor, and each field is assigned once there.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.XEditText;

/**
 * Phone sign-up form: phone, password and code inputs, the get-code button, error line, sign-up
 * button and the link to account sign-up.
 */
public abstract class LoginToAccountBinding extends ViewDataBinding {
  @NonNull
  public final XEditText phone;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView getVerification;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView loginToAccount;

  /**
   * LoginToAccountBindingImpl passes its slots 1 to 7 in exactly this order, so changing the
   * parameter order would give a view to the wrong field. Its _localFieldCount is 0 because no
   * observable field is watched.
   */
  protected LoginToAccountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, XEditText phone, EditText password, EditText verificationCode, TextView getVerification, TextView errorTips, TextView signUpButton, TextView loginToAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phone = phone;
    this.password = password;
    this.verificationCode = verificationCode;
    this.getVerification = getVerification;
    this.errorTips = errorTips;
    this.signUpButton = signUpButton;
    this.loginToAccount = loginToAccount;
  }
}
