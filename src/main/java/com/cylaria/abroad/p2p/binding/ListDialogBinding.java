/*
 * Binds a list dialog with a ConstraintLayout root. mapBindings sorts the inflated views into six
 * slots, and five of them go to ListDialogBaseBinding while slot 0 stays here as the root. A
 * lock-guarded flag word tracks pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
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

public class ListDialogBinding extends ListDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers run 1 to 5, from R.id.view9 to R.id.cancel; the private constructor reads these
   * same indices.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view9, 1);
    sViewsWithIds.put(R.id.listView, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.confirm, 4);
    sViewsWithIds.put(R.id.cancel, 5);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;

  /**
   * Starts with all bits set, so the binding is dirty before the constructor's invalidateAll.
   */
  private long pendingFlags = -1L;

  public ListDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots are the root plus five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order: cancel from slot 5, confirm from 4,
    // content from 3, listView from 2 and view9 from 1.
    super(bindingComponent, root, 0, (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.ScrollView) bindings[2], (android.view.View) bindings[1]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Clears the root tag before this binding is attached through setRootTag.
    this.constraintRoot.setTag(null);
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
        // Reset under the lock so hasPendingBindings turns false once this pass has run.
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
