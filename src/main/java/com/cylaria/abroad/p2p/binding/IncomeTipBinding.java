/*
 * Binds an income tip layout that has a ConstraintLayout root and two text views. mapBindings
 * fills a three-slot array, the two text views go to IncomeTipBaseBinding, and slot 0 becomes the
 * root. A single flag word, guarded by the instance lock, moves from all ones to 1 on construction
 * and back to zero after each executeBindings.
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

public class IncomeTipBinding extends IncomeTipBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * R.id.tv_income maps to slot 1 and R.id.tv_tip to slot 2; the constructor reads the same
   * indices.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_income, 1);
    sViewsWithIds.put(R.id.tv_tip, 2);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;

  /**
   * All bits set at first, so hasPendingBindings returns true right after construction.
   */
  private long pendingFlags = -1L;

  public IncomeTipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IncomeTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Clears the root's tag before this binding is stored on the root through setRootTag.
    this.constraintRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = 1L;
    }
    // Asks the library to run pending bindings later; that pass ends in executeBindings.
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
        // Zeroing under the lock marks every pending change as handled.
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
