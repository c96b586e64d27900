/*
 * Binds a layout whose root view is itself a TextView. With no ids mapped, mapBindings returns one
 * slot, and that root TextView becomes the base class's textView field, so no separate root field
 * is kept. The pending flag follows the same lock-guarded cycle: it is set by invalidateAll and
 * cleared by executeBindings.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class TextOnlyBinding2 extends TextOnlyBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because the only view needed is the root, which always sits in slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * All ones until the first executeBindings, so the binding counts as dirty from creation.
   */
  private long pendingFlags = -1L;

  public TextOnlyBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextOnlyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root, so the root TextView is what textView refers to.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
    // The tag is cleared on textView because it is the root; setRootTag then stores this binding
    // on it.
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        // Reset under the lock, which ends the pending state for this pass.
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
