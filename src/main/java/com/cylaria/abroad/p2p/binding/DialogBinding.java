/*
 * Binds a dialog layout whose root is a ConstraintLayout. The public constructor has the data
 * binding library sort the inflated views into a seven-slot array, and the private constructor
 * passes six of those views to DialogBaseBinding2. All later work is bookkeeping on one
 * pending-flag word, guarded by the instance's own lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it.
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

public class DialogBinding extends DialogBaseBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives each view id its slot in the bindings array; for example R.id.cancel maps to slot 6,
   * which the private constructor casts to PressedStateImageView.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view8, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.textView11, 4);
    sViewsWithIds.put(R.id.confirm, 5);
    sViewsWithIds.put(R.id.cancel, 6);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;

  /**
   * Starts with every bit set, so the binding counts as dirty even before the constructor's
   * invalidateAll runs.
   */
  private long pendingFlags = -1L;

  public DialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots are one for the root plus one for each of the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.view.View) bindings[1]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the view that was passed in.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = 1L;
    }
    // Schedules a rebind; the flag is set first so that the rebind sees pending work.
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
        // Resetting the flag under the lock makes hasPendingBindings return false until the next
        // invalidateAll.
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
