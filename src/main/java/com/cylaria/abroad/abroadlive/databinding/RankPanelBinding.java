/*
 * Holds the panel's bar view and four child bindings from included layouts, two of each type, and
 * links each child to this parent as it is stored.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class RankPanelBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final View bar;

  @NonNull
  public final RankBindingBase rankFragmentOne;

  @NonNull
  public final AbstractWeekStarBinding rankWeekOne;

  @NonNull
  public final RankBindingBase rankFragmentTwo;

  @NonNull
  public final AbstractWeekStarBinding rankWeekTwo;

  protected RankPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View bar, RankBindingBase rankFragmentOne, AbstractWeekStarBinding rankWeekOne, RankBindingBase rankFragmentTwo, AbstractWeekStarBinding rankWeekTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.rankFragmentOne = rankFragmentOne;
    // Marks the child as contained by this binding, so its rebind requests go through this parent.
    // Each child is linked right after its field is set.
    setContainedBinding(this.rankFragmentOne);
    this.rankWeekOne = rankWeekOne;
    setContainedBinding(this.rankWeekOne);
    this.rankFragmentTwo = rankFragmentTwo;
    setContainedBinding(this.rankFragmentTwo);
    this.rankWeekTwo = rankWeekTwo;
    setContainedBinding(this.rankWeekTwo);
  }

}
