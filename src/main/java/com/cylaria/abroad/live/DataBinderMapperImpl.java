/*
 * Maps this module's layout resources to their binding classes and back. getDataBinder turns a
 * layout resource id into a small local index through layoutIds, checks the root view's tag string
 * against the one expected for that layout, and constructs the matching binding; layouts not in
 * the table yield null. getLayoutId and convertBrIdToString answer the reverse questions, tag to
 * resource id and property id to name, from two tables held in nested holder classes that are
 * built on first use. collectDependencies returns fresh instances of three other mappers.
 */
package com.cylaria.abroad.live;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a resource id to a local index from 1 through 49. SparseIntArray.get returns 0 for a
   * missing key, and no entry maps to 0, so a result of 0 is how both getDataBinder methods
   * recognize a layout that is not in this table. The initial capacity equals the number of
   * entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(49);

  static {
    // Each local index here must match the case label of the same layout in getDataBinder;
    // renumbering one side only would send a valid tag to another layout's case, where it fails
    // the string test and throws IllegalArgumentException.
    layoutIds.put(R.layout.activity_anchor_profile, 1);
    layoutIds.put(R.layout.activity_anchor_rank, 2);
    layoutIds.put(R.layout.activity_base_live, 3);
    layoutIds.put(R.layout.activity_micro_video, 4);
    layoutIds.put(R.layout.activity_micro_video_profile, 5);
    layoutIds.put(R.layout.activity_report, 6);
    layoutIds.put(R.layout.dialog_anchor_close, 7);
    layoutIds.put(R.layout.dialog_audience_and_fans, 8);
    layoutIds.put(R.layout.dialog_defence, 9);
    layoutIds.put(R.layout.dialog_player_exception, 10);
    layoutIds.put(R.layout.dialog_room_status, 11);
    layoutIds.put(R.layout.dialog_selected_game, 12);
    layoutIds.put(R.layout.dialog_task_sytem_list, 13);
    layoutIds.put(R.layout.dialog_top_up, 14);
    layoutIds.put(R.layout.fragment_anchor_info, 15);
    layoutIds.put(R.layout.fragment_anchor_rank, 16);
    layoutIds.put(R.layout.fragment_comment_sheet, 17);
    layoutIds.put(R.layout.fragment_empty, 18);
    layoutIds.put(R.layout.fragment_player, 19);
    layoutIds.put(R.layout.fragment_player_pk, 20);
    layoutIds.put(R.layout.fragment_video_play, 21);
    layoutIds.put(R.layout.fragment_video_profile, 22);
    layoutIds.put(R.layout.fragmnet_operation_area, 23);
    layoutIds.put(R.layout.include_anchor_offline, 24);
    layoutIds.put(R.layout.include_anim_view, 25);
    layoutIds.put(R.layout.include_dialog_top_up_pay_item, 26);
    layoutIds.put(R.layout.include_live_user_to_anchor_info, 27);
    layoutIds.put(R.layout.include_loading, 28);
    layoutIds.put(R.layout.include_operation_area, 29);
    layoutIds.put(R.layout.include_operation_area_record, 30);
    layoutIds.put(R.layout.include_operation_slide_area, 31);
    layoutIds.put(R.layout.include_slide_area, 32);
    layoutIds.put(R.layout.item_anchor_rank, 33);
    layoutIds.put(R.layout.item_anchor_rank_head, 34);
    layoutIds.put(R.layout.item_comment_sheet, 35);
    layoutIds.put(R.layout.item_dialog_audience_and_fans, 36);
    layoutIds.put(R.layout.item_dialog_game, 37);
    layoutIds.put(R.layout.item_dialog_task_system, 38);
    layoutIds.put(R.layout.item_gift_rank, 39);
    layoutIds.put(R.layout.item_lucky_money_rank_list, 40);
    layoutIds.put(R.layout.item_lucky_user_list, 41);
    layoutIds.put(R.layout.item_on_line_audience, 42);
    layoutIds.put(R.layout.item_opeartion_chat_message, 43);
    layoutIds.put(R.layout.item_top_up_dialog, 44);
    layoutIds.put(R.layout.item_video_play, 45);
    layoutIds.put(R.layout.item_video_profile, 46);
    layoutIds.put(R.layout.item_video_profile_header, 47);
    // Index 48 is the only layout that the View[] overload of getDataBinder handles as well.
    layoutIds.put(R.layout.layout_room_task_system, 48);
    layoutIds.put(R.layout.pop_rank_level, 49);
  }

  /**
   * Resolves a binding for a single root view. The layout id picks a case, and the view's tag must
   * equal the exact string listed for that layout; only then is the binding class constructed with
   * the component and view. A null return means the layout is not one of the 49 in layoutIds,
   * while a known layout with a wrong or missing tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_report gives 6, which selects the case that expects the tag
    // "layout/activity_report_0"; a resource id from another module gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to its case, so this throws
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: every index stored in layoutIds has a case, and each case
      // either returns a binding or throws, so control never leaves the switch normally.
      switch(localizedLayoutId) {
        // The string literal is the receiver of equals, so a tag of another type, such as an
        // Integer, simply fails the test and reaches the IllegalArgumentException.
        case 1: {
          if ("layout/activity_anchor_profile_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityAnchorProfileBindingImpl(component, view);
          }
          // The received tag is appended to the message, so the failure shows what the view
          // actually carried.
          throw new IllegalArgumentException("The tag for activity_anchor_profile is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_anchor_rank_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityAnchorRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anchor_rank is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_base_live_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityBaseLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_live is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_micro_video_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityMicroVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_micro_video is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_micro_video_profile_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityMicroVideoProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_micro_video_profile is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_report_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/dialog_anchor_close_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogAnchorCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_anchor_close is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/dialog_audience_and_fans_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogAudienceAndFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audience_and_fans is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/dialog_defence_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogDefenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_defence is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/dialog_player_exception_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogPlayerExceptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_player_exception is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/dialog_room_status_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogRoomStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_status is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/dialog_selected_game_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogSelectedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_selected_game is invalid. Received: " + tag);
        }
        // The comparison is exact and case-sensitive, so this literal and the key for the same
        // layout in InnerLayoutIdLookup must stay identical character for character, spelling
        // included.
        case 13: {
          if ("layout/dialog_task_sytem_list_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogTaskSytemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_sytem_list is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/dialog_top_up_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.DialogTopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_top_up is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/fragment_anchor_info_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentAnchorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_info is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/fragment_anchor_rank_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentAnchorRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_rank is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/fragment_comment_sheet_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentCommentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_sheet is invalid. Received: " + tag);
        }
        // Each case differs only in the expected tag and the class it constructs; a new layout
        // needs a case like this plus entries in layoutIds and InnerLayoutIdLookup.
        case 18: {
          if ("layout/fragment_empty_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/fragment_player_pk_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentPlayerPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_pk is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/fragment_video_play_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_play is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/fragment_video_profile_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmentVideoProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_profile is invalid. Received: " + tag);
        }
        case 23: {
          // As in every case, a tag that differs in any character, for example a suffix other than
          // _0, throws here instead of falling back to another layout.
          if ("layout/fragmnet_operation_area_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.FragmnetOperationAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmnet_operation_area is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/include_anchor_offline_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeAnchorOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_anchor_offline is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/include_anim_view_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeAnimViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_anim_view is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/include_dialog_top_up_pay_item_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeDialogTopUpPayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_top_up_pay_item is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/include_live_user_to_anchor_info_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeLiveUserToAnchorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_user_to_anchor_info is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/include_loading_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_loading is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/include_operation_area_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeOperationAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_operation_area is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/include_operation_area_record_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeOperationAreaRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_operation_area_record is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/include_operation_slide_area_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeOperationSlideAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_operation_slide_area is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/include_slide_area_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.IncludeSlideAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_slide_area is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/item_anchor_rank_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemAnchorRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_rank is invalid. Received: " + tag);
        }
        case 34: {
          if ("layout/item_anchor_rank_head_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemAnchorRankHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_rank_head is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/item_comment_sheet_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemCommentSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_sheet is invalid. Received: " + tag);
        }
        case 36: {
          if ("layout/item_dialog_audience_and_fans_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemDialogAudienceAndFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_audience_and_fans is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/item_dialog_game_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemDialogGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_game is invalid. Received: " + tag);
        }
        case 38: {
          if ("layout/item_dialog_task_system_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemDialogTaskSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_task_system is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/item_gift_rank_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemGiftRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_rank is invalid. Received: " + tag);
        }
        case 40: {
          if ("layout/item_lucky_money_rank_list_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemLuckyMoneyRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lucky_money_rank_list is invalid. Received: " + tag);
        }
        case 41: {
          if ("layout/item_lucky_user_list_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemLuckyUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lucky_user_list is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/item_on_line_audience_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemOnLineAudienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_on_line_audience is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/item_opeartion_chat_message_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemOpeartionChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opeartion_chat_message is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/item_top_up_dialog_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemTopUpDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_top_up_dialog is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/item_video_play_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_play is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/item_video_profile_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemVideoProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_profile is invalid. Received: " + tag);
        }
        case 47: {
          if ("layout/item_video_profile_header_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.ItemVideoProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_profile_header is invalid. Received: " + tag);
        }
        // This binding class takes an array of root views, so the single view is wrapped in a
        // one-element array; the same constructor serves the View[] overload below.
        case 48: {
          if ("layout/layout_room_task_system_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.LayoutRoomTaskSystemBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_room_task_system is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/pop_rank_level_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.PopRankLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_rank_level is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds returned 0, because every case for indices 1 to 49 returns or
    // throws; a null here tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant that receives several root views. Only the first view's tag is checked, and only
   * layout_room_task_system has a case, so any other layout of this module, even with a valid tag,
   * returns null here rather than throwing; a null tag on the first view still throws for any
   * layout listed in layoutIds because that check precedes the switch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Views after the first are not inspected; they go to the binding constructor unchanged.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view method, applied to views[0].
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: a layout_room_task_system resource id maps to 48; with two views whose first
        // tag is "layout/layout_room_task_system_0", the binding is built over both views, while
        // any other first tag throws.
        case 48: {
          if ("layout/layout_room_task_system_0".equals(tag)) {
            return new com.cylaria.abroad.live.binding.LayoutRoomTaskSystemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_room_task_system is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout is not in layoutIds, and also when it is but has no case above, for
    // example activity_report with its correct tag.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string such as "layout/dialog_top_up_0"
   * into R.layout.dialog_top_up. Both a null tag and a string not in the table give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initializes InnerLayoutIdLookup and fills its map; later calls
    // reuse that map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns a boxed Integer, null for a missing key; testing for null before unboxing
    // avoids a NullPointerException and turns the miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a bindable property id into its name using InnerBrLookup. Ids 0 to 6 are covered;
   * any other id returns null, because SparseArray.get yields null for a missing key and no
   * default is supplied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Same lazy initialization as in getLayoutId, here for InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding new instances of three mappers on each call: the base adapters
   * mapper of the data binding library and the mappers of the component and dongbysdk packages.
   * Nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.component.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property id to name table. As a static nested class it is initialized on first
   * access to sKeys, which in this class only convertBrIdToString makes, so the table is not built
   * until a name is requested.
   */
  private static class InnerBrLookup {
    /**
     * Holds seven entries, ids 0 to 6, within the initial capacity of 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 names "_all" and id 6 names "bean", the same numbers BindingIndex gives to ALL and
      // BEAN; a property id with no entry here comes back as null.
      sKeys.put(0, "_all");
      sKeys.put(1, "isAnchor");
      sKeys.put(2, "followCount");
      sKeys.put(3, "isProp");
      sKeys.put(4, "guardNum");
      sKeys.put(5, "watchCount");
      sKeys.put(6, "bean");
    }
  }

  /**
   * Holder for the tag to layout resource table read by getLayoutId, initialized on first use like
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Every key is the exact tag string that the matching case in getDataBinder accepts, and
      // every value is a key of layoutIds; a layout added to one table but not the others either
      // cannot be bound or cannot be resolved from its tag.
      sKeys.put("layout/activity_anchor_profile_0", R.layout.activity_anchor_profile);
      sKeys.put("layout/activity_anchor_rank_0", R.layout.activity_anchor_rank);
      sKeys.put("layout/activity_base_live_0", R.layout.activity_base_live);
      sKeys.put("layout/activity_micro_video_0", R.layout.activity_micro_video);
      sKeys.put("layout/activity_micro_video_profile_0", R.layout.activity_micro_video_profile);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/dialog_anchor_close_0", R.layout.dialog_anchor_close);
      sKeys.put("layout/dialog_audience_and_fans_0", R.layout.dialog_audience_and_fans);
      sKeys.put("layout/dialog_defence_0", R.layout.dialog_defence);
      sKeys.put("layout/dialog_player_exception_0", R.layout.dialog_player_exception);
      sKeys.put("layout/dialog_room_status_0", R.layout.dialog_room_status);
      sKeys.put("layout/dialog_selected_game_0", R.layout.dialog_selected_game);
      sKeys.put("layout/dialog_task_sytem_list_0", R.layout.dialog_task_sytem_list);
      sKeys.put("layout/dialog_top_up_0", R.layout.dialog_top_up);
      sKeys.put("layout/fragment_anchor_info_0", R.layout.fragment_anchor_info);
      sKeys.put("layout/fragment_anchor_rank_0", R.layout.fragment_anchor_rank);
      sKeys.put("layout/fragment_comment_sheet_0", R.layout.fragment_comment_sheet);
      sKeys.put("layout/fragment_empty_0", R.layout.fragment_empty);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_player_pk_0", R.layout.fragment_player_pk);
      sKeys.put("layout/fragment_video_play_0", R.layout.fragment_video_play);
      sKeys.put("layout/fragment_video_profile_0", R.layout.fragment_video_profile);
      sKeys.put("layout/fragmnet_operation_area_0", R.layout.fragmnet_operation_area);
      sKeys.put("layout/include_anchor_offline_0", R.layout.include_anchor_offline);
      sKeys.put("layout/include_anim_view_0", R.layout.include_anim_view);
      sKeys.put("layout/include_dialog_top_up_pay_item_0", R.layout.include_dialog_top_up_pay_item);
      sKeys.put("layout/include_live_user_to_anchor_info_0", R.layout.include_live_user_to_anchor_info);
      sKeys.put("layout/include_loading_0", R.layout.include_loading);
      sKeys.put("layout/include_operation_area_0", R.layout.include_operation_area);
      sKeys.put("layout/include_operation_area_record_0", R.layout.include_operation_area_record);
      sKeys.put("layout/include_operation_slide_area_0", R.layout.include_operation_slide_area);
      sKeys.put("layout/include_slide_area_0", R.layout.include_slide_area);
      sKeys.put("layout/item_anchor_rank_0", R.layout.item_anchor_rank);
      sKeys.put("layout/item_anchor_rank_head_0", R.layout.item_anchor_rank_head);
      sKeys.put("layout/item_comment_sheet_0", R.layout.item_comment_sheet);
      sKeys.put("layout/item_dialog_audience_and_fans_0", R.layout.item_dialog_audience_and_fans);
      sKeys.put("layout/item_dialog_game_0", R.layout.item_dialog_game);
      sKeys.put("layout/item_dialog_task_system_0", R.layout.item_dialog_task_system);
      sKeys.put("layout/item_gift_rank_0", R.layout.item_gift_rank);
      sKeys.put("layout/item_lucky_money_rank_list_0", R.layout.item_lucky_money_rank_list);
      sKeys.put("layout/item_lucky_user_list_0", R.layout.item_lucky_user_list);
      sKeys.put("layout/item_on_line_audience_0", R.layout.item_on_line_audience);
      sKeys.put("layout/item_opeartion_chat_message_0", R.layout.item_opeartion_chat_message);
      sKeys.put("layout/item_top_up_dialog_0", R.layout.item_top_up_dialog);
      sKeys.put("layout/item_video_play_0", R.layout.item_video_play);
      sKeys.put("layout/item_video_profile_0", R.layout.item_video_profile);
      sKeys.put("layout/item_video_profile_header_0", R.layout.item_video_profile_header);
      // This is the tag that both getDataBinder overloads check for local index 48.
      sKeys.put("layout/layout_room_task_system_0", R.layout.layout_room_task_system);
      sKeys.put("layout/pop_rank_level_0", R.layout.pop_rank_level);
    }
  }
}
