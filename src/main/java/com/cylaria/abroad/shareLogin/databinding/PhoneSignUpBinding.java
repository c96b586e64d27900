/*
 * Holds typed references to the seven views of the password reset form. Both the phone and
 * new-password inputs are XEditText, while the code input is a plain EditText. A subclass finds
 * the views by id and passes them to the constructor, and each field is set once there.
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
 * Password reset form: phone, new password and code inputs, the get-code button, error line,
 * submit button and the customer-service link.
 */
public abstract class PhoneSignUpBinding extends ViewDataBinding {
  @NonNull
  public final XEditText phone;

  @NonNull
  public final XEditText password;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView getVerification;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView report;

  /**
   * PhoneSignUpBindingImpl passes its slots 1 to 7 in this exact order, so reordering the
   * parameters would swap views between fields. _localFieldCount is 0 since no observable field is
   * watched.
   */
  protected PhoneSignUpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, XEditText phone, XEditText password, EditText verificationCode, TextView getVerification, TextView errorTips, TextView signUpButton, TextView report) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phone = phone;
    this.password = password;
    this.verificationCode = verificationCode;
    this.getVerification = getVerification;
    this.errorTips = errorTips;
    this.signUpButton = signUpButton;
    this.report = report;
  }
}
