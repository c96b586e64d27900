/*
 * Holds the views of a room kick form: two edit texts for the room and user ids, a kick button, a
 * cancel image, a label and a plain view. Subclasses pass them in already resolved.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each field is final and is assigned exactly once by the constructor.
 */
public abstract class RoomKickBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final Button kick;

  @NonNull
  public final EditText roomId;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final EditText userId;

  @NonNull
  public final View view9;

  /**
   * The superclass constructor runs first with the root and field count, then the six views are
   * stored.
   */
  protected RoomKickBaseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView cancel, Button kick, EditText roomId, TextView textView17,
      EditText userId, View view9) {
    super(bindingComponent, root_, localFieldCount);
    this.cancel = cancel;
    this.kick = kick;
    this.roomId = roomId;
    this.textView17 = textView17;
    this.userId = userId;
    this.view9 = view9;
  }
}
