/*
 * Binds an income screen whose root is a ConstraintLayout. The library fills a fourteen-slot array
 * from the view tree, and the private constructor casts the thirteen identified views and hands
 * them to IncomeBaseBinding. One lock-guarded flag word records whether a rebind is pending:
 * invalidateAll sets it, requestRebind schedules the pass, and executeBindings clears it again.
 * The empty onFieldChange registers no observed fields, so only an explicit invalidateAll marks
 * the binding dirty.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

public class IncomeBinding extends IncomeBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to array slots, numbered 1 to 13 in declaration order; for example
   * R.id.guideline2 goes to slot 13, the last index of the fourteen-slot array.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.avatar, 2);
    sViewsWithIds.put(R.id.textView14, 3);
    sViewsWithIds.put(R.id.duration, 4);
    sViewsWithIds.put(R.id.longestDuration, 5);
    sViewsWithIds.put(R.id.textView16, 6);
    sViewsWithIds.put(R.id.longestAvatar, 7);
    sViewsWithIds.put(R.id.imageView5, 8);
    sViewsWithIds.put(R.id.longestNickname, 9);
    sViewsWithIds.put(R.id.view10, 10);
    sViewsWithIds.put(R.id.income, 11);
    sViewsWithIds.put(R.id.newFollows, 12);
    sViewsWithIds.put(R.id.guideline2, 13);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;

  /**
   * Set to all ones so the binding reads as dirty until the first executeBindings runs.
   */
  private long pendingFlags = -1L;

  public IncomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen is slot 0 for the root plus thirteen mapped ids, and no included layouts are used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private IncomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order rather than slot order, so avatar
    // comes first from slot 2 and close follows from slot 1. Reordering the mapping without
    // updating these indices would produce a ClassCastException or a wrong view.
    super(bindingComponent, root, 0, (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2], (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[1], (android.widget.TextView) bindings[4], (android.support.constraint.Guideline) bindings[13], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[11], (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[7], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.view.View) bindings[10]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Drops the root's existing tag; setRootTag then attaches this binding to the root view.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag under the lock keeps it consistent with the read in hasPendingBindings
        // and the reset in executeBindings.
        pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = pendingFlags;
        // The flag is read and zeroed in one synchronized step, so a concurrent invalidateAll that
        // comes later leaves it set again.
        pendingFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
}
