/*
 * Binds a room kick form inside a ConstraintLayout root. mapBindings fills a seven-slot array, the
 * six identified views are cast and sent to RoomKickBaseBinding, and slot 0 is kept as the root. A
 * single flag word under the instance lock goes to 1 on invalidateAll and back to zero in
 * executeBindings, while hasPendingBindings reports whether it is non-zero.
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

public class RoomKickBinding extends RoomKickBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 1 through 6; for example R.id.kick sits in slot 5, which the constructor
   * casts to Button.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view9, 1);
    sViewsWithIds.put(R.id.cancel, 2);
    sViewsWithIds.put(R.id.roomId, 3);
    sViewsWithIds.put(R.id.userId, 4);
    sViewsWithIds.put(R.id.kick, 5);
    sViewsWithIds.put(R.id.textView17, 6);
  }

  @NonNull
  private final ConstraintLayout constraintRoot;

  /**
   * All ones until the first binding pass, which marks the binding as dirty from creation.
   */
  private long pendingFlags = -1L;

  public RoomKickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RoomKickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order: cancel from slot 2, kick from 5,
    // roomId from 3, textView17 from 6, userId from 4 and view9 from 1.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.Button) bindings[5], (android.widget.EditText) bindings[3], (android.widget.TextView) bindings[6], (android.widget.EditText) bindings[4], (android.view.View) bindings[1]);
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on the root.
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
        // Zeroing the flag under the lock ends the pending state until the next invalidateAll.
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
