/*
 * Stores the seven views of a login form that AccountLoginBindingImpl finds by id and casts;
 * nothing here binds data.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.XEditText;

/**
 * Account login form: account and password inputs, error line, login button, forgot-password link
 * and the phone and WeChat entries.
 */
public abstract class AccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final XEditText account;

  @NonNull
  public final XEditText password;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView forget;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView wechat;

  protected AccountLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, XEditText account, XEditText password, TextView errorTips, TextView loginButton, TextView forget, TextView phone, TextView wechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.password = password;
    this.errorTips = errorTips;
    this.loginButton = loginButton;
    this.forget = forget;
    this.phone = phone;
    this.wechat = wechat;
  }
}
