/*
 * Base holder for the views of the danmaku input layout. A subclass locates each view and passes
 * it to the constructor, which stores it in a public final field, so callers reach the switch,
 * mention input, send button, two lists and layout containers directly. The ViewDataBinding super
 * call takes the binding component, the root view and the count of observed local fields.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.MentionEditText;

public abstract class AbstractDanmakuInputBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox danmakuSwitch;

  @NonNull
  public final MentionEditText mentionInput;

  @NonNull
  public final LinearLayout inputParent;

  @NonNull
  public final LinearLayout layoutFlex;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView listView2;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final Space space;

  /**
   * Arguments are stored exactly as given; the constructor does no view lookup itself.
   */
  protected AbstractDanmakuInputBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox danmakuSwitch, MentionEditText mentionInput,
      LinearLayout inputParent, LinearLayout layoutFlex, RecyclerView listView,
      RecyclerView listView2, TextView sendButton, Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danmakuSwitch = danmakuSwitch;
    this.mentionInput = mentionInput;
    this.inputParent = inputParent;
    this.layoutFlex = layoutFlex;
    this.listView = listView;
    this.listView2 = listView2;
    this.sendButton = sendButton;
    this.space = space;
  }
}
