/*
 * Turns an inflated view and a layout id into the matching binding object for this module's
 * layouts, and answers the reverse lookups a data binding mapper must provide. A layout id is
 * first mapped through layoutIds to a case number from 1 to 20, and the view's tag must then equal
 * the expected "layout/<name>_0" string, or the call throws. getLayoutId goes the other way, from
 * such a tag string back to the layout id, so feeding its result to getDataBinder selects the same
 * case. convertBrIdToString names binding ids 0 to 6, and collectDependencies returns four further
 * mappers. All lookup tables are static and filled once, so instances carry no state of their own.
 */
package com.cylaria.abroad.game;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.game.databinding.ChatInputBinding;
import com.cylaria.abroad.game.databinding.BetPanelBinding;
import com.cylaria.abroad.game.databinding.GameBalanceBinding;
import com.cylaria.abroad.game.databinding.GameFragmentBinding;
import com.cylaria.abroad.game.databinding.GameItemBinding;
import com.cylaria.abroad.game.databinding.GameLinearBinding;
import com.cylaria.abroad.game.databinding.GameResultDialogBinding;
import com.cylaria.abroad.game.databinding.GameRewardDialogBinding;
import com.cylaria.abroad.game.databinding.GameTextBinding;
import com.cylaria.abroad.game.databinding.GiftItemBinding;
import com.cylaria.abroad.game.databinding.ImageCancelBinding;
import com.cylaria.abroad.game.databinding.ImageCancelDialogBinding;
import com.cylaria.abroad.game.databinding.InputTipsBinding;
import com.cylaria.abroad.game.databinding.ItemGameDragonEventMessageBinding;
import com.cylaria.abroad.game.databinding.ItemGameExchangeGoodsBinding;
import com.cylaria.abroad.game.databinding.ItemGameExchangeTextBinding;
import com.cylaria.abroad.game.databinding.ItemGameExchangeTitleBinding;
import com.cylaria.abroad.game.databinding.ItemGameHistoryBinding;
import com.cylaria.abroad.game.databinding.ListDialogBinding;
import com.cylaria.abroad.game.databinding.ListLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to the case number used by the switch in getDataBinder. Numbering starts at 1
   * because SparseIntArray.get returns 0 for an absent key, so 0 can stand for "not one of these
   * layouts".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(20);

  static {
    // Each put pairs a layout with the case of the same number below. Adding a layout needs an
    // entry here, a case in the switch and a tag entry in LayoutIdLookup, or lookups for it give
    // null or 0.
    layoutIds.put(R.layout.activity_game_exchange, 1);
    layoutIds.put(R.layout.activity_game_room, 2);
    layoutIds.put(R.layout.dialog_helper, 3);
    layoutIds.put(R.layout.dialog_history, 4);
    layoutIds.put(R.layout.dialog_input_game_room, 5);
    layoutIds.put(R.layout.dialog_monsters_bet, 6);
    layoutIds.put(R.layout.dialog_room_game_helper, 7);
    layoutIds.put(R.layout.dialog_win_reward, 8);
    layoutIds.put(R.layout.dialog_win_reward_dragon, 9);
    layoutIds.put(R.layout.head_game_exchange, 10);
    layoutIds.put(R.layout.item_chat_message, 11);
    layoutIds.put(R.layout.item_game_bean_store, 12);
    layoutIds.put(R.layout.item_game_bean_store_title, 13);
    layoutIds.put(R.layout.item_game_dragon_event_message, 14);
    layoutIds.put(R.layout.item_game_exchange_goods, 15);
    layoutIds.put(R.layout.item_game_exchange_text, 16);
    layoutIds.put(R.layout.item_game_exchange_title, 17);
    layoutIds.put(R.layout.item_game_history, 18);
    layoutIds.put(R.layout.item_win_reward, 19);
    layoutIds.put(R.layout.layout_input, 20);
  }

  /**
   * Picks the binding class for a single-root layout. For example, the dialog_helper id gives case
   * 3, and a view tagged "layout/dialog_helper_0" then yields an ImageCancelDialogBinding. An id
   * that is not in layoutIds returns null without the view being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 here, and the check below treats 0 as no match.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be matched to a variant, so the call fails
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string for its layout. Any other tag, even one with a
      // different numeric suffix, throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        // The pairing in this switch is the only link between a layout and its binding class, and
        // the names need not agree: activity_game_exchange, for example, is bound with
        // ListLayoutBinding.
        case  1: {
          if ("layout/activity_game_exchange_0".equals(tag)) {
            return new ListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_exchange is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_game_room_0".equals(tag)) {
            return new GameFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_room is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_helper_0".equals(tag)) {
            return new ImageCancelDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_helper is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_history_0".equals(tag)) {
            return new ListDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_history is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_input_game_room_0".equals(tag)) {
            return new ChatInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_game_room is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_monsters_bet_0".equals(tag)) {
            return new BetPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_monsters_bet is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_room_game_helper_0".equals(tag)) {
            return new ImageCancelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_game_helper is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_win_reward_0".equals(tag)) {
            return new GameResultDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_win_reward is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_win_reward_dragon_0".equals(tag)) {
            return new GameRewardDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_win_reward_dragon is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/head_game_exchange_0".equals(tag)) {
            return new GameBalanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for head_game_exchange is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_chat_message_0".equals(tag)) {
            return new GameTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_message is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_game_bean_store_0".equals(tag)) {
            return new GameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_bean_store is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_game_bean_store_title_0".equals(tag)) {
            return new GameLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_bean_store_title is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_game_dragon_event_message_0".equals(tag)) {
            return new ItemGameDragonEventMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_dragon_event_message is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_game_exchange_goods_0".equals(tag)) {
            return new ItemGameExchangeGoodsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_exchange_goods is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_game_exchange_text_0".equals(tag)) {
            return new ItemGameExchangeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_exchange_text is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_game_exchange_title_0".equals(tag)) {
            return new ItemGameExchangeTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_exchange_title is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_game_history_0".equals(tag)) {
            return new ItemGameHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_history is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_win_reward_0".equals(tag)) {
            return new GiftItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_win_reward is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/layout_input_0".equals(tag)) {
            return new InputTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an id that is not in layoutIds, because every case above either returns or
    // throws.
    return null;
  }

  /**
   * Variant for a layout bound over several root views. Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known id with an untagged first view throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder. For example, "layout/item_game_history_0" gives
   * the item_game_history id, which layoutIds turns into case 18 and an ItemGameHistoryBinding.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, and the ternary avoids unboxing that null, which
    // would throw NullPointerException.
    Integer tmpVal = LayoutIdLookup.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding id: 0 yields "_all" (matching BR._all) and 6 yields "bean". Any id
   * outside 0 to 6 yields null, since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding four newly created mappers, in this fixed order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.component.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.live.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class is initialized, and brNames filled, only when brNames is first read, not
   * when the outer class loads.
   */
  private static class BrIdLookup {
    /**
     * The keys 0 to 6 are dense binding ids, and key 0 matches BR._all.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(8);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "isAnchor");
      brNames.put(2, "followCount");
      brNames.put(3, "isProp");
      brNames.put(4, "guardNum");
      brNames.put(5, "watchCount");
      brNames.put(6, "bean");
    }
  }

  /**
   * Uses the same lazy holder pattern as BrIdLookup and is read only by getLayoutId.
   */
  private static class LayoutIdLookup {
    /**
     * The keys are the exact tag strings that getDataBinder compares against, so this table and
     * the switch must change together.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(20);
    static {
      idsByName.put("layout/activity_game_exchange_0", R.layout.activity_game_exchange);
      idsByName.put("layout/activity_game_room_0", R.layout.activity_game_room);
      idsByName.put("layout/dialog_helper_0", R.layout.dialog_helper);
      idsByName.put("layout/dialog_history_0", R.layout.dialog_history);
      idsByName.put("layout/dialog_input_game_room_0", R.layout.dialog_input_game_room);
      idsByName.put("layout/dialog_monsters_bet_0", R.layout.dialog_monsters_bet);
      idsByName.put("layout/dialog_room_game_helper_0", R.layout.dialog_room_game_helper);
      idsByName.put("layout/dialog_win_reward_0", R.layout.dialog_win_reward);
      idsByName.put("layout/dialog_win_reward_dragon_0", R.layout.dialog_win_reward_dragon);
      idsByName.put("layout/head_game_exchange_0", R.layout.head_game_exchange);
      idsByName.put("layout/item_chat_message_0", R.layout.item_chat_message);
      idsByName.put("layout/item_game_bean_store_0", R.layout.item_game_bean_store);
      idsByName.put("layout/item_game_bean_store_title_0", R.layout.item_game_bean_store_title);
      idsByName.put("layout/item_game_dragon_event_message_0", R.layout.item_game_dragon_event_message);
      idsByName.put("layout/item_game_exchange_goods_0", R.layout.item_game_exchange_goods);
      idsByName.put("layout/item_game_exchange_text_0", R.layout.item_game_exchange_text);
      idsByName.put("layout/item_game_exchange_title_0", R.layout.item_game_exchange_title);
      idsByName.put("layout/item_game_history_0", R.layout.item_game_history);
      idsByName.put("layout/item_win_reward_0", R.layout.item_win_reward);
      idsByName.put("layout/layout_input_0", R.layout.layout_input);
    }
  }
}
