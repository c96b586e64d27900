/*
 * Holds the views of a betting panel as fourteen public final fields, so callers reach them
 * directly instead of searching the view tree. A concrete subclass finds each view in its layout
 * and passes it to the constructor, which stores it once; the fields are never reassigned
 * afterwards.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Base binding for the four-target betting panel: four bet buttons with their total texts,
 * three bet-amount radio buttons, the repeat button, and the panel container with its toggle.
 * The parameters are alphabetical.
 */
public abstract class MonsterBetBinding extends ViewDataBinding {
  @NonNull
  public final TextView betButton1;
  @NonNull
  public final TextView betButton2;
  @NonNull
  public final TextView betButton3;
  @NonNull
  public final TextView betButton4;
  /**
   * The bet options are numbered from 0, while the bet buttons and result texts start at 1.
   */
  @NonNull
  public final RadioButton betOption0;
  @NonNull
  public final RadioButton betOption1;
  @NonNull
  public final RadioButton betOption2;
  @NonNull
  public final LinearLayout panelContainer;
  @NonNull
  public final TextView panelToggle;
  @NonNull
  public final TextView repeatButton;
  @NonNull
  public final TextView resultText1;
  @NonNull
  public final TextView resultText2;
  @NonNull
  public final TextView resultText3;
  @NonNull
  public final TextView resultText4;

  /**
   * A subclass must pass views by parameter name: swapping two arguments of the same type, such as
   * two TextViews, still compiles but binds the wrong view.
   */
  protected MonsterBetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView betButton1
      , TextView betButton2
      , TextView betButton3
      , TextView betButton4
      , RadioButton betOption0
      , RadioButton betOption1
      , RadioButton betOption2
      , LinearLayout panelContainer
      , TextView panelToggle
      , TextView repeatButton
      , TextView resultText1
      , TextView resultText2
      , TextView resultText3
      , TextView resultText4
      ) {
    // The superclass constructor has to run before any field is assigned, because Java requires
    // it.
    super(bindingComponent, root, localFieldCount);
    this.betButton1 = betButton1;
    this.betButton2 = betButton2;
    this.betButton3 = betButton3;
    this.betButton4 = betButton4;
    this.betOption0 = betOption0;
    this.betOption1 = betOption1;
    this.betOption2 = betOption2;
    this.panelContainer = panelContainer;
    this.panelToggle = panelToggle;
    this.repeatButton = repeatButton;
    this.resultText1 = resultText1;
    this.resultText2 = resultText2;
    this.resultText3 = resultText3;
    this.resultText4 = resultText4;
  }
}
