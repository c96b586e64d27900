/*
 * Android data binding class for the danmaku input layout. It finds eight views by id into a
 * nine-slot array, with slot 0 holding the LinearLayout root, and casts each slot to the type the
 * base constructor expects. It keeps one dirty flag, and because there are no variables or
 * observed fields, a rebind only resets that flag.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.component.R;

public class DanmakuInputBinding extends AbstractDanmakuInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 1 to 8: R.id.input lands in slot 5 and is passed as the MentionEditText
    // mentionInput, and send_message_button lands in slot 6 as sendButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.space, 1);
    sViewsWithIds.put(R.id.listView, 2);
    sViewsWithIds.put(R.id.input_parent, 3);
    sViewsWithIds.put(R.id.danmaku_switch, 4);
    sViewsWithIds.put(R.id.input, 5);
    sViewsWithIds.put(R.id.send_message_button, 6);
    sViewsWithIds.put(R.id.layout_flex, 7);
    sViewsWithIds.put(R.id.listView2, 8);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public DanmakuInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DanmakuInputBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[4]
        , (com.cylaria.abroad.component.widget.MentionEditText) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , (android.support.v7.widget.RecyclerView) bindings[2]
        , (android.support.v7.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Space) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared and setRootTag ties the root view to this binding, before
    // invalidateAll schedules the first rebind.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0x1 makes hasPendingBindings return true until executeBindings resets the
        // flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
