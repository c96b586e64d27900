/*
 * Maps this module's data-binding layouts to their generated binding classes, and translates
 * between layout tag strings, layout resource ids and bindable-property ids. Each `getDataBinder`
 * overload first turns the platform layout resource id into a small local code through
 * `layoutCodes`. The single-view overload then checks the root view's tag against the one tag
 * string that layout accepts and constructs the matching binding. `getLayoutId` goes the other
 * way, from a tag string to a resource id, using `InnerLayoutIdLookup`, and `convertBrIdToString`
 * names a property id through `InnerBrLookup`. All three tables are static and filled once in
 * static initializers, so every instance shares them and none is changed after class setup.
 * `collectDependencies` hands back the mappers of two other modules so that layouts not listed
 * here can be resolved elsewhere.
 */
package com.cylaria.abroad.component;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.component.binding.ActivityBindPhoneBinding;
import com.cylaria.abroad.component.binding.AwardDialogBinding;
import com.cylaria.abroad.component.binding.ImageTripleBinding;
import com.cylaria.abroad.component.binding.TabGuideBinding;
import com.cylaria.abroad.component.binding.ProgressBinding;
import com.cylaria.abroad.component.binding.CityPickerBinding;
import com.cylaria.abroad.component.binding.RatingListBinding;
import com.cylaria.abroad.component.binding.VideoActionBinding;
import com.cylaria.abroad.component.binding.PhotoChoiceBinding;
import com.cylaria.abroad.component.binding.ImagePreviewBinding;
import com.cylaria.abroad.component.binding.UploadProgressBinding;
import com.cylaria.abroad.component.binding.RecyclerBinding;
import com.cylaria.abroad.component.binding.ProfileHeaderBinding;
import com.cylaria.abroad.component.binding.VerifyCodeDialogBinding;
import com.cylaria.abroad.component.binding.MessageDialogBinding;
import com.cylaria.abroad.component.binding.DatePickerDialogBinding;
import com.cylaria.abroad.component.binding.MonthPickerDialogBinding;
import com.cylaria.abroad.component.binding.SexPickerDialogBinding;
import com.cylaria.abroad.component.binding.WheelPickerDialogBinding;
import com.cylaria.abroad.component.binding.GiftRankBinding;
import com.cylaria.abroad.component.binding.UserCountBinding;
import com.cylaria.abroad.component.binding.FollowGuardBinding;
import com.cylaria.abroad.component.binding.GagButtonBinding;
import com.cylaria.abroad.component.binding.ToolbarBinding;
import com.cylaria.abroad.component.binding.PressedCountBinding;
import com.cylaria.abroad.component.binding.GiftItemBinding;
import com.cylaria.abroad.component.binding.ItemHonorBinding;
import com.cylaria.abroad.component.binding.ItemGameBinding;
import com.cylaria.abroad.component.binding.GiftItemBinding2;
import com.cylaria.abroad.component.binding.GiftPanelsBinding;
import com.cylaria.abroad.component.binding.ProgressBinding2;
import com.cylaria.abroad.component.binding.IconTitleBinding;
import com.cylaria.abroad.component.binding.PressedTextBinding;
import com.cylaria.abroad.component.binding.DividerTextBinding;
import com.cylaria.abroad.component.binding.DanmakuBinding;
import com.cylaria.abroad.component.binding.WebViewBinding;
import com.cylaria.abroad.component.binding.GuardBuyBinding;
import com.cylaria.abroad.component.binding.InputBinding;
import com.cylaria.abroad.component.binding.TextDialogBinding;
import com.cylaria.abroad.component.binding.ServerSettingsBinding;
import com.cylaria.abroad.component.binding.EditNameBinding;
import com.cylaria.abroad.component.binding.RenameBinding;
import com.cylaria.abroad.component.binding.OfferBinding;
import com.cylaria.abroad.component.binding.UserInfoBinding;
import com.cylaria.abroad.component.binding.WarningContainerBinding;
import com.cylaria.abroad.component.binding.GiftBagBindingImpl;
import com.cylaria.abroad.component.binding.IndicatorPagerBindingImpl;
import com.cylaria.abroad.component.binding.DanmakuInputBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry point through which the data-binding runtime reaches this module's layouts. A null return
 * from either `getDataBinder` overload means the layout does not belong to this table. A thrown
 * exception means the layout is known but the view does not look like that layout's inflated root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are `R.layout` resource ids, which are large ints assigned by the resource compiler and
     * are not contiguous. Values are dense codes from 1 to 48 that serve as the switch labels in
     * `getDataBinder`. Zero is never used as a code, because `SparseIntArray.get` returns 0 for a
     * missing key, and that 0 is how an unknown layout is detected. The initial capacity of 48
     * equals the number of entries put below.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(48);

    static {
        // Each code put here must have a case with the same number in the single-view
        // `getDataBinder` and a tag entry in `InnerLayoutIdLookup`. To add a layout you must add
        // all three, or lookups will drift apart. Example: `activity_bind_phone` maps to 1, case 1
        // expects tag `"layout/activity_bind_phone_0"`, and that case builds
        // `ActivityBindPhoneBinding`.
        layoutCodes.put(R.layout.activity_bind_phone, 1);
        layoutCodes.put(R.layout.activity_web, 2);
        layoutCodes.put(R.layout.dialog_buy_guard, 3);
        layoutCodes.put(R.layout.dialog_comment_input, 4);
        layoutCodes.put(R.layout.dialog_common, 5);
        layoutCodes.put(R.layout.dialog_debug, 6);
        layoutCodes.put(R.layout.dialog_edit_mail, 7);
        layoutCodes.put(R.layout.dialog_edit_name, 8);
        layoutCodes.put(R.layout.dialog_edit_signature, 9);
        layoutCodes.put(R.layout.dialog_follow, 10);
        layoutCodes.put(R.layout.dialog_gag, 11);
        layoutCodes.put(R.layout.dialog_gift_panel, 12);
        layoutCodes.put(R.layout.dialog_got_gift_list, 13);
        layoutCodes.put(R.layout.dialog_input, 14);
        layoutCodes.put(R.layout.dialog_migrate_tips, 15);
        layoutCodes.put(R.layout.dialog_new_guide_video_play, 16);
        layoutCodes.put(R.layout.dialog_p2p_ticket, 17);
        layoutCodes.put(R.layout.dialog_progress, 18);
        layoutCodes.put(R.layout.dialog_province_city, 19);
        layoutCodes.put(R.layout.dialog_rating, 20);
        layoutCodes.put(R.layout.dialog_record_action, 21);
        layoutCodes.put(R.layout.dialog_select_image, 22);
        layoutCodes.put(R.layout.dialog_show_image, 23);
        layoutCodes.put(R.layout.dialog_upload_progress, 24);
        layoutCodes.put(R.layout.dialog_useful_phrase_vertical, 25);
        layoutCodes.put(R.layout.dialog_user_info, 26);
        layoutCodes.put(R.layout.dialog_verification_code, 27);
        layoutCodes.put(R.layout.dialog_warning, 28);
        layoutCodes.put(R.layout.dialog_wheel_date, 29);
        layoutCodes.put(R.layout.dialog_wheel_month, 30);
        layoutCodes.put(R.layout.dialog_wheel_sex, 31);
        layoutCodes.put(R.layout.dialog_wheel_single, 32);
        layoutCodes.put(R.layout.head_anchor_week_rank, 33);
        layoutCodes.put(R.layout.include_dialog_user_info_anchor_follow, 34);
        layoutCodes.put(R.layout.include_dialog_user_info_follow_anchor, 35);
        layoutCodes.put(R.layout.include_dialog_user_info_gag, 36);
        layoutCodes.put(R.layout.include_edit_toolbar, 37);
        layoutCodes.put(R.layout.include_item_gift_panel_count, 38);
        layoutCodes.put(R.layout.item_anchor_week_rank_gift, 39);
        layoutCodes.put(R.layout.item_dialog_audience_list, 40);
        layoutCodes.put(R.layout.item_dialog_player_exception, 41);
        layoutCodes.put(R.layout.item_gift_panel, 42);
        layoutCodes.put(R.layout.item_gift_panel_count, 43);
        layoutCodes.put(R.layout.item_rating, 44);
        layoutCodes.put(R.layout.item_record_action_dialog, 45);
        layoutCodes.put(R.layout.item_useful_phrase_input_dialog, 46);
        layoutCodes.put(R.layout.item_useful_phrase_input_dialog_2, 47);
        layoutCodes.put(R.layout.layout_danmaku, 48);
    }

    /**
     * Resolves the layout to its local code, requires a non-null tag on the root view, and then
     * lets the numbered case compare the tag and construct the binding. Trace: for
     * `R.layout.dialog_rating`, `layoutCodes` gives 20. Case 20 accepts only the tag
     * `"layout/dialog_rating_0"` and returns a new `RatingListBinding(component, view)`. A layout
     * id missing from the table yields 0, skips all checks and returns null. The view is not
     * examined at all in that case, so it may even lack a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        // A value of 0 here means `layoutId` is not one of this module's layouts. Because codes
        // start at 1, the guard `> 0` separates known layouts from unknown ones.
        if(localizedLayoutId > 0) {
            // The tag is read once and reused by whichever case runs. A known layout whose root
            // view has no tag is treated as a hard error and is not passed on.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Cases 1 through 48 cover every code stored in `layoutCodes`. So once execution
            // enters this switch, it always ends in a return of a new binding or in an
            // `IllegalArgumentException`. The trailing `return null` is reached only for unknown
            // layouts. The binding class chosen for each case is fixed by this switch and does not
            // follow from the layout name. For example, `dialog_edit_mail` builds
            // `EditNameBinding` and `dialog_edit_name` builds `RenameBinding`, so check the case
            // before assuming a class.
            switch(localizedLayoutId) {
                case  1: {
                    // `equals` is called on the literal, so the comparison is by content and
                    // cannot throw. A tag that is not a `String`, even one whose text matches,
                    // compares false and leads to the exception below.
                    if("layout/activity_bind_phone_0".equals(tag)) {
                        return new ActivityBindPhoneBinding(component, view);
                    }
                    // The message names the layout and appends the received tag through string
                    // concatenation, which calls the tag's `toString`. This shows which inflated
                    // view reached the wrong layout.
                    throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_web_0".equals(tag)) {
                        return new WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/dialog_buy_guard_0".equals(tag)) {
                        return new GuardBuyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_buy_guard is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/dialog_comment_input_0".equals(tag)) {
                        return new InputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_comment_input is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/dialog_common_0".equals(tag)) {
                        return new TextDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/dialog_debug_0".equals(tag)) {
                        return new ServerSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/dialog_edit_mail_0".equals(tag)) {
                        return new EditNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_mail is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/dialog_edit_name_0".equals(tag)) {
                        return new RenameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_name is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/dialog_edit_signature_0".equals(tag)) {
                        return new OfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_signature is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/dialog_follow_0".equals(tag)) {
                        return new UserInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_follow is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/dialog_gag_0".equals(tag)) {
                        return new WarningContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_gag is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/dialog_gift_panel_0".equals(tag)) {
                        // This case and case 13 construct the `...BindingImpl` classes directly,
                        // in the same way as the other cases construct their bindings.
                        return new GiftBagBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_gift_panel is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/dialog_got_gift_list_0".equals(tag)) {
                        return new IndicatorPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_got_gift_list is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/dialog_input_0".equals(tag)) {
                        return new DanmakuInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/dialog_migrate_tips_0".equals(tag)) {
                        return new AwardDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_migrate_tips is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/dialog_new_guide_video_play_0".equals(tag)) {
                        return new ImageTripleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_new_guide_video_play is invalid. Received: " + tag);
                }
                case  17: {
                    if("layout/dialog_p2p_ticket_0".equals(tag)) {
                        return new TabGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_p2p_ticket is invalid. Received: " + tag);
                }
                case  18: {
                    if("layout/dialog_progress_0".equals(tag)) {
                        return new ProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
                case  19: {
                    if("layout/dialog_province_city_0".equals(tag)) {
                        return new CityPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_province_city is invalid. Received: " + tag);
                }
                case  20: {
                    if("layout/dialog_rating_0".equals(tag)) {
                        return new RatingListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
                }
                case  21: {
                    if("layout/dialog_record_action_0".equals(tag)) {
                        return new VideoActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_record_action is invalid. Received: " + tag);
                }
                case  22: {
                    if("layout/dialog_select_image_0".equals(tag)) {
                        return new PhotoChoiceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_image is invalid. Received: " + tag);
                }
                case  23: {
                    if("layout/dialog_show_image_0".equals(tag)) {
                        return new ImagePreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_image is invalid. Received: " + tag);
                }
                case  24: {
                    if("layout/dialog_upload_progress_0".equals(tag)) {
                        return new UploadProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_upload_progress is invalid. Received: " + tag);
                }
                case  25: {
                    if("layout/dialog_useful_phrase_vertical_0".equals(tag)) {
                        return new RecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_useful_phrase_vertical is invalid. Received: " + tag);
                }
                case  26: {
                    if("layout/dialog_user_info_0".equals(tag)) {
                        return new ProfileHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
                }
                case  27: {
                    if("layout/dialog_verification_code_0".equals(tag)) {
                        return new VerifyCodeDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_verification_code is invalid. Received: " + tag);
                }
                case  28: {
                    if("layout/dialog_warning_0".equals(tag)) {
                        return new MessageDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
                }
                case  29: {
                    if("layout/dialog_wheel_date_0".equals(tag)) {
                        return new DatePickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wheel_date is invalid. Received: " + tag);
                }
                case  30: {
                    if("layout/dialog_wheel_month_0".equals(tag)) {
                        return new MonthPickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wheel_month is invalid. Received: " + tag);
                }
                case  31: {
                    if("layout/dialog_wheel_sex_0".equals(tag)) {
                        return new SexPickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wheel_sex is invalid. Received: " + tag);
                }
                case  32: {
                    if("layout/dialog_wheel_single_0".equals(tag)) {
                        return new WheelPickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wheel_single is invalid. Received: " + tag);
                }
                case  33: {
                    if("layout/head_anchor_week_rank_0".equals(tag)) {
                        return new GiftRankBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for head_anchor_week_rank is invalid. Received: " + tag);
                }
                case  34: {
                    if("layout/include_dialog_user_info_anchor_follow_0".equals(tag)) {
                        return new UserCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_user_info_anchor_follow is invalid. Received: " + tag);
                }
                case  35: {
                    if("layout/include_dialog_user_info_follow_anchor_0".equals(tag)) {
                        return new FollowGuardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_user_info_follow_anchor is invalid. Received: " + tag);
                }
                case  36: {
                    if("layout/include_dialog_user_info_gag_0".equals(tag)) {
                        return new GagButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_user_info_gag is invalid. Received: " + tag);
                }
                case  37: {
                    if("layout/include_edit_toolbar_0".equals(tag)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_edit_toolbar is invalid. Received: " + tag);
                }
                case  38: {
                    if("layout/include_item_gift_panel_count_0".equals(tag)) {
                        return new PressedCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_item_gift_panel_count is invalid. Received: " + tag);
                }
                case  39: {
                    if("layout/item_anchor_week_rank_gift_0".equals(tag)) {
                        return new GiftItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_anchor_week_rank_gift is invalid. Received: " + tag);
                }
                case  40: {
                    if("layout/item_dialog_audience_list_0".equals(tag)) {
                        return new ItemHonorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_audience_list is invalid. Received: " + tag);
                }
                case  41: {
                    if("layout/item_dialog_player_exception_0".equals(tag)) {
                        return new ItemGameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_player_exception is invalid. Received: " + tag);
                }
                case  42: {
                    if("layout/item_gift_panel_0".equals(tag)) {
                        return new GiftItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gift_panel is invalid. Received: " + tag);
                }
                case  43: {
                    if("layout/item_gift_panel_count_0".equals(tag)) {
                        return new GiftPanelsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gift_panel_count is invalid. Received: " + tag);
                }
                case  44: {
                    if("layout/item_rating_0".equals(tag)) {
                        return new ProgressBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_rating is invalid. Received: " + tag);
                }
                case  45: {
                    if("layout/item_record_action_dialog_0".equals(tag)) {
                        return new IconTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_record_action_dialog is invalid. Received: " + tag);
                }
                case  46: {
                    if("layout/item_useful_phrase_input_dialog_0".equals(tag)) {
                        return new DividerTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_useful_phrase_input_dialog is invalid. Received: " + tag);
                }
                case  47: {
                    if("layout/item_useful_phrase_input_dialog_2_0".equals(tag)) {
                        return new PressedTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_useful_phrase_input_dialog_2 is invalid. Received: " + tag);
                }
                case  48: {
                    if("layout/layout_danmaku_0".equals(tag)) {
                        return new DanmakuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_danmaku is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when `localizedLayoutId` is 0, meaning the layout is not in `layoutCodes`.
        // The caller then treats the layout as unhandled by this mapper.
        return null;
    }

    /**
     * Overload for a layout inflated into several root views. A null or empty array returns null
     * straight away. For a layout in `layoutCodes`, it only checks that the first view has a tag
     * and throws if not. It returns null in every case that does not throw, so this module never
     * builds a binding from a multi-root array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This check must come before `views[0]` is read. Without it, a null array would throw
        // `NullPointerException` and an empty one would throw `ArrayIndexOutOfBoundsException`.
        if(views == null || views.length == 0) {
            return null;
        }
        // This uses the same lookup as the single-view overload, so unknown layouts skip the tag
        // check and fall through to null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked. The tags of the other views in the array
            // are never read.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root-view tag string to an `R.layout` id, with 0 standing for "not
     * found". Round trip: `"layout/dialog_warning_0"` gives `R.layout.dialog_warning`. Passing
     * that id to `getDataBinder` gives code 28, and with the same tag on the view, case 28 returns
     * `MessageDialogBinding`.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 before the map is touched, so it never reaches
        // `HashMap.get`. The result matches that of any unlisted tag.
        if (tag == null) {
            return 0;
        }
        // The first read of `InnerLayoutIdLookup.sKeys` triggers that nested class's
        // initialization. The 48-entry `HashMap` is therefore built on the first `getLayoutId`
        // call, not when this class loads. The map holds boxed `Integer` values, and a missing key
        // yields null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Checking for null before unboxing avoids a `NullPointerException` for unknown tags and
        // turns them into 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the property name stored for a bindable id, or null for any id outside 0 to 5,
     * because `SparseArray.get` returns null for absent keys. Example: 2 gives `"followCount"`, 5
     * gives `"watchCount"`, and 6 gives null. As with `getLayoutId`, the first call triggers the
     * initialization of `InnerBrLookup`.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds a new two-element list on every call, with an initial capacity of 2 to match. It
     * holds fresh instances of the base-adapters mapper and of the `dongbysdk` module's mapper, in
     * that order. It returns the `ArrayList` itself, with no read-only wrapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        // Both dependency mappers are named by fully qualified class names, because each shares
        // the simple name `DataBinderMapperImpl` with this class and could not be imported
        // alongside it.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
        return result;
    }
    /**
     * Holder class whose static map is filled only when `sKeys` is first accessed. The keys must
     * be exactly the tag strings compared in `getDataBinder`, and the values must be the same
     * `R.layout` ids used as keys in `layoutCodes`. Otherwise `getLayoutId` and `getDataBinder`
     * would disagree about a layout. It has one entry for each of the 48 layouts.
     */
    private static class InnerLayoutIdLookup {
        /**
         * `HashMap` rounds the requested capacity of 48 up to 64 buckets. With the default load
         * factor of 0.75, the resize threshold is 48. A resize happens only when the size exceeds
         * the threshold, so the 48 entries below fit without any rehash. A 49th entry would
         * trigger one.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);
        static {
            // Every tag ends in `_0` after the layout name. These strings must match the literals
            // in the switch of `getDataBinder` character for character, since both sides are
            // compared with `String.equals`.
            sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/dialog_buy_guard_0", R.layout.dialog_buy_guard);
            sKeys.put("layout/dialog_comment_input_0", R.layout.dialog_comment_input);
            sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
            sKeys.put("layout/dialog_debug_0", R.layout.dialog_debug);
            sKeys.put("layout/dialog_edit_mail_0", R.layout.dialog_edit_mail);
            sKeys.put("layout/dialog_edit_name_0", R.layout.dialog_edit_name);
            sKeys.put("layout/dialog_edit_signature_0", R.layout.dialog_edit_signature);
            sKeys.put("layout/dialog_follow_0", R.layout.dialog_follow);
            sKeys.put("layout/dialog_gag_0", R.layout.dialog_gag);
            sKeys.put("layout/dialog_gift_panel_0", R.layout.dialog_gift_panel);
            sKeys.put("layout/dialog_got_gift_list_0", R.layout.dialog_got_gift_list);
            sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
            sKeys.put("layout/dialog_migrate_tips_0", R.layout.dialog_migrate_tips);
            sKeys.put("layout/dialog_new_guide_video_play_0", R.layout.dialog_new_guide_video_play);
            sKeys.put("layout/dialog_p2p_ticket_0", R.layout.dialog_p2p_ticket);
            sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
            sKeys.put("layout/dialog_province_city_0", R.layout.dialog_province_city);
            sKeys.put("layout/dialog_rating_0", R.layout.dialog_rating);
            sKeys.put("layout/dialog_record_action_0", R.layout.dialog_record_action);
            sKeys.put("layout/dialog_select_image_0", R.layout.dialog_select_image);
            sKeys.put("layout/dialog_show_image_0", R.layout.dialog_show_image);
            sKeys.put("layout/dialog_upload_progress_0", R.layout.dialog_upload_progress);
            sKeys.put("layout/dialog_useful_phrase_vertical_0", R.layout.dialog_useful_phrase_vertical);
            sKeys.put("layout/dialog_user_info_0", R.layout.dialog_user_info);
            sKeys.put("layout/dialog_verification_code_0", R.layout.dialog_verification_code);
            sKeys.put("layout/dialog_warning_0", R.layout.dialog_warning);
            sKeys.put("layout/dialog_wheel_date_0", R.layout.dialog_wheel_date);
            sKeys.put("layout/dialog_wheel_month_0", R.layout.dialog_wheel_month);
            sKeys.put("layout/dialog_wheel_sex_0", R.layout.dialog_wheel_sex);
            sKeys.put("layout/dialog_wheel_single_0", R.layout.dialog_wheel_single);
            sKeys.put("layout/head_anchor_week_rank_0", R.layout.head_anchor_week_rank);
            sKeys.put("layout/include_dialog_user_info_anchor_follow_0", R.layout.include_dialog_user_info_anchor_follow);
            sKeys.put("layout/include_dialog_user_info_follow_anchor_0", R.layout.include_dialog_user_info_follow_anchor);
            sKeys.put("layout/include_dialog_user_info_gag_0", R.layout.include_dialog_user_info_gag);
            sKeys.put("layout/include_edit_toolbar_0", R.layout.include_edit_toolbar);
            sKeys.put("layout/include_item_gift_panel_count_0", R.layout.include_item_gift_panel_count);
            sKeys.put("layout/item_anchor_week_rank_gift_0", R.layout.item_anchor_week_rank_gift);
            sKeys.put("layout/item_dialog_audience_list_0", R.layout.item_dialog_audience_list);
            sKeys.put("layout/item_dialog_player_exception_0", R.layout.item_dialog_player_exception);
            sKeys.put("layout/item_gift_panel_0", R.layout.item_gift_panel);
            sKeys.put("layout/item_gift_panel_count_0", R.layout.item_gift_panel_count);
            sKeys.put("layout/item_rating_0", R.layout.item_rating);
            sKeys.put("layout/item_record_action_dialog_0", R.layout.item_record_action_dialog);
            sKeys.put("layout/item_useful_phrase_input_dialog_0", R.layout.item_useful_phrase_input_dialog);
            sKeys.put("layout/item_useful_phrase_input_dialog_2_0", R.layout.item_useful_phrase_input_dialog_2);
            sKeys.put("layout/layout_danmaku_0", R.layout.layout_danmaku);
        }
    }
    /**
     * Holder class for the table that maps bindable-property ids to names. Id 0 is `"_all"`, and
     * ids 1 to 5 are the named properties. It is initialized lazily, on the first access to
     * `sKeys` from `convertBrIdToString`.
     */
    private static class InnerBrLookup {
        /**
         * The capacity is 7 while six entries are put below, so the array never grows. The keys
         * are inserted in ascending order from 0 to 5, which lets `SparseArray.put` append each
         * entry after its binary search instead of shifting existing ones.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(7);
        static {
            // These int keys are the values `convertBrIdToString` receives. An id reused or
            // skipped here would make that method return the wrong name or null.
            sKeys.put(0, "_all");
            sKeys.put(1, "isAnchor");
            sKeys.put(2, "followCount");
            sKeys.put(3, "isProp");
            sKeys.put(4, "guardNum");
            sKeys.put(5, "watchCount");
        }
    }
}
