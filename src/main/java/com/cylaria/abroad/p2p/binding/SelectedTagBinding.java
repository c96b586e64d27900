/*
 * Binds a selected tag item inside a FrameLayout root. mapBindings fills a five-slot array, the
 * four identified views go to SelectedTagBaseBinding in that class's parameter order, and slot 0
 * stays here as the root. One lock-guarded flag word records pending work between invalidateAll
 * and executeBindings.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylaria.abroad.p2p.R;

public class SelectedTagBinding extends SelectedTagBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * R.id.selectedTag maps to slot 1, content to 2, divider to 3 and price to 4.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selectedTag, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.price, 4);
  }

  @NonNull
  private final FrameLayout frameRoot;

  /**
   * Starts with all bits set, so the binding is dirty before the first pass.
   */
  private long pendingFlags = -1L;

  public SelectedTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots are the root plus four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SelectedTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: content comes from slot 2 first, and selectedTag
    // from slot 1 last.
    super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[3], (TextView) bindings[4], (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[1]);
    this.frameRoot = (FrameLayout) bindings[0];
    // Removes the root's tag; setRootTag then attaches this binding.
    this.frameRoot.setTag(null);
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
        // Cleared under the lock so hasPendingBindings returns false until the next invalidateAll.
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
