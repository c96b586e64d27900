package com.cylaria.abroad.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.game.R;

/**
 * Binds activity_game_room: a top bar with the close, mode-switch and help buttons, the game area,
 * the room notice, the chat list with its new-message tip and the included input bar
 * (layout_input, bound as InputTipsBinding).
 */
public class GameFragmentBinding extends GameLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The include sits directly under the root (slot 0); its binding goes into slot 8.
    sIncludes = new IncludedLayouts(9);
    sIncludes.setIncludes(0,
        new String[] {"layout_input"},
        new int[] {8},
        new int[] {R.layout.layout_input});
    sViewsWithIds = new SparseIntArray();
    // Slots follow the layout order: closeButton 1, gameModeSwitch 2, helpButton 3, gameContainer
    // 4, liveRoomNotice 5, listView 6, newsTips 7. Slot 0 is the root.
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.gameModeSwitch, 2);
    sViewsWithIds.put(R.id.helpButton, 3);
    sViewsWithIds.put(R.id.gameContainer, 4);
    sViewsWithIds.put(R.id.liveRoomNotice, 5);
    sViewsWithIds.put(R.id.listView, 6);
    sViewsWithIds.put(R.id.newsTips, 7);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;

  public GameFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the bindings array size: the root plus 8 bound view(s).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GameFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the included binding, observed for changes.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (ActionButtonBinding) bindings[8]
        , (android.support.v7.widget.RecyclerView) bindings[6]
        , (com.cylaria.abroad.live.room.LiveRoomNoticeView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    // The root's layout tag has served the mapper lookup; setRootTag then links this binding to
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L is the full-rebind bit; 0x1L marks a change of the included binding.
        mDirtyFlags = 0x2L;
    }
    input.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (input.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so any id is accepted and ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    input.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeInput((ActionButtonBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeInput(ActionButtonBinding input, int fieldId) {
    // fieldId 0 (BR._all) is a change of the whole included binding.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // No expressions of its own: only the included binding's pending work is run.
    executeBindingsOn(input);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): input._all
      flag 1 (0x2L): null
  flag mapping end*/
}
