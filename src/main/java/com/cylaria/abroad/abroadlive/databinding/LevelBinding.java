package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.FixedHeightRecyclerView;

/**
 * Views of the level page (fragment_mine_level), read by MineLevelActivity's LevelListAdapter and
 * PrivilegeAdapter, and its bound hidden flag, which hides the privilege title and grid. The
 * subclass, LevelBindingImpl, writes the grid as hideableList; the screen reads it as
 * privilegeList, so it is held under both names.
 */
public abstract class LevelBinding extends ViewDataBinding {
    /** com.welraro.sdk.secure.R.id.description. */
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final FixedHeightRecyclerView hideableList;
    @NonNull
    public final TextView helperTitle;
    /** R.id.level_bg. */
    @NonNull
    public final ImageView backgroundImage;
    /** R.id.level_icon. */
    @NonNull
    public final ImageView currentLevelImage;
    /** R.id.level_label. */
    @NonNull
    public final TextView currentLevelText;
    /** R.id.level_progress. */
    @NonNull
    public final ProgressBar progressBar;
    /** R.id.level_values. */
    @NonNull
    public final TextView progressText;
    /** com.welraro.sdk.secure.R.id.listView. */
    @NonNull
    public final FixedHeightRecyclerView levelList;
    /** R.id.next_level_icon. */
    @NonNull
    public final ImageView nextLevelImage;
    /** R.id.textView12. */
    @NonNull
    public final TextView upgradeHintText;
    @NonNull
    public final TextView textView39;
    @NonNull
    public final TextView hideableTitle;
    @NonNull
    public final View view16;

    /** The same view as hideableList, under the name the screen reads. */
    @NonNull
    public final FixedHeightRecyclerView privilegeList;

    // binded values
    @Bindable
    protected boolean mHidden;

    protected LevelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView descriptionText
        , FixedHeightRecyclerView hideableList
        , TextView helperTitle
        , ImageView backgroundImage
        , ImageView currentLevelImage
        , TextView currentLevelText
        , ProgressBar progressBar
        , TextView progressText
        , FixedHeightRecyclerView levelList
        , ImageView nextLevelImage
        , TextView upgradeHintText
        , TextView textView39
        , TextView hideableTitle
        , View view16
    ) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.hideableList = hideableList;
        this.helperTitle = helperTitle;
        this.backgroundImage = backgroundImage;
        this.currentLevelImage = currentLevelImage;
        this.currentLevelText = currentLevelText;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.levelList = levelList;
        this.nextLevelImage = nextLevelImage;
        this.upgradeHintText = upgradeHintText;
        this.textView39 = textView39;
        this.hideableTitle = hideableTitle;
        this.view16 = view16;
        this.privilegeList = hideableList;
    }

    /**
     * Subclasses store the value in mHidden and schedule a rebind.
     */
    public abstract void setHidden(boolean hidden);

    public boolean getHidden() {
        return mHidden;
    }

    /**
     * The name MineLevelActivity sets the flag under: the star-level page has no privilege grid, so
     * star mode hides it.
     */
    public void setStarMode(boolean starMode) {
        setHidden(starMode);
    }
}
