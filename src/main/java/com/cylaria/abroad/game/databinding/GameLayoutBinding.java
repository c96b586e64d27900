package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.live.room.LiveRoomNoticeView;

/**
 * Base binding for the game room screen: the game area, the room notice, the chat list with
 * its new-message tip, the included input bar (input), and the close, help and mode-switch
 * buttons. The parameters are alphabetical.
 */
public abstract class GameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeButton;
  @NonNull
  public final FrameLayout gameContainer;
  @NonNull
  public final TextView gameModeSwitch;
  @NonNull
  public final TextView helpButton;
  @NonNull
  public final ActionButtonBinding input;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final LiveRoomNoticeView liveRoomNotice;
  @NonNull
  public final TextView newsTips;

  protected GameLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView closeButton
      , FrameLayout gameContainer
      , TextView gameModeSwitch
      , TextView helpButton
      , ActionButtonBinding input
      , RecyclerView listView
      , LiveRoomNoticeView liveRoomNotice
      , TextView newsTips
      ) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.gameContainer = gameContainer;
    this.gameModeSwitch = gameModeSwitch;
    this.helpButton = helpButton;
    this.input = input;
    // Attached so the included binding rebinds as part of this one.
    setContainedBinding(this.input);
    this.listView = listView;
    this.liveRoomNotice = liveRoomNotice;
    this.newsTips = newsTips;
  }
}
