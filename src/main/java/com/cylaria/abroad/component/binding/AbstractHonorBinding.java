/*
 * Keeps final references to the eight views of a contributor row, passed in once by a subclass
 * constructor. The class applies no data itself, so whatever fills the rank, badge, icons and
 * value works through these fields.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Gift contributor row: rank icon or number, top badge, avatar, name, level and wealth icons and
 * the contribution value.
 */
public abstract class AbstractHonorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rankIconView;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final ImageView topBadgeView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView levelIconView;

  @NonNull
  public final ImageView wealthIconView;

  @NonNull
  public final TextView contributionView;

  /**
   * Five ImageViews share one type and three TextViews another, so only the argument order decides
   * which field gets which view. For example, passing the level icon in the wealth position
   * compiles and silently swaps the two icons.
   */
  protected AbstractHonorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView rankIconView, TextView rankTextView, ImageView topBadgeView, ImageView avatarView, TextView nameView, ImageView levelIconView, ImageView wealthIconView, TextView contributionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankIconView = rankIconView;
    this.rankTextView = rankTextView;
    this.topBadgeView = topBadgeView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.levelIconView = levelIconView;
    this.wealthIconView = wealthIconView;
    this.contributionView = contributionView;
  }
}
