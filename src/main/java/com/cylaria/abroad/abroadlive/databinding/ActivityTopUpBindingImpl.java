/*
 * Generated binding for the top-up layout. Static tables describe the view tree: slot 0 is the
 * root, slot 1 an inner layout that includes a price layout bound at slot 2, and slots 3 to 13
 * hold views found by id. The public constructor walks the root once to fill a 14-slot array, then
 * passes each typed slot to the base constructor. Dirty bits record pending work, and each pass
 * forwards to the included binding. The included binding is the only observed field, and a change
 * to it marks this binding dirty.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class ActivityTopUpBindingImpl extends ActivityTopUpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // 14 matches the slot count passed to mapBindings. setIncludes says the layout at slot 1
        // includes item_top_up_free_price, whose binding lands in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(1, 
            new String[] {"item_top_up_free_price"},
            new int[] {2},
            new int[] {R.layout.item_top_up_free_price});
        // Maps view ids to slots for views without binding expressions. For example R.id.balance
        // goes to slot 8, which the constructor passes as balance; R.id.payTab goes to slot 10 and
        // becomes tabIndicator.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.scroll_view, 3);
        viewIdMap.put(R.id.banner, 4);
        viewIdMap.put(R.id.textview, 5);
        viewIdMap.put(R.id.textview2, 6);
        viewIdMap.put(R.id.textView6, 7);
        viewIdMap.put(R.id.balance, 8);
        viewIdMap.put(R.id.experience, 9);
        viewIdMap.put(R.id.payTab, 10);
        viewIdMap.put(R.id.vp, 11);
        viewIdMap.put(R.id.warning, 12);
        viewIdMap.put(R.id.warningImg, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;

    public ActivityTopUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }
    private ActivityTopUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields; index 0 is the included price binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (com.example.library.banner.BannerLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (com.cylaria.abroad.abroadlive.databinding.TopUpBinding) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[10]
            , (com.sohu.zhihu.login.view.KeyboardUperView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.cylaria.abroad.component.widget.FixedHeightViewPager) bindings[11]
            , (com.cylaria.abroad.component.widget.PressedStateTextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that data binding placed on these layouts while mapping.
        this.rootLayout.setTag(null);
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty right after construction so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x4 alone, leaving 0x1 free to mean the included
                // binding changed.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so both sides rebind.
        priceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (priceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the activity variable
        if (8 == variableId) {
            setActivity((com.cylaria.abroad.abroadlive.mine.TopUpActivity) variable);
        }
        else {
            // Returns false for any other id so the caller can tell the variable is not part of
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.cylaria.abroad.abroadlive.mine.TopUpActivity Activity) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.mActivity = Activity;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes the same lifecycle.
        priceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included price binding; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFreePrice((com.cylaria.abroad.abroadlive.databinding.TopUpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFreePrice(com.cylaria.abroad.abroadlive.databinding.TopUpBinding FreePrice, int fieldId) {
        // Field id 0 means the observed object as a whole changed. It sets bit 0x1 and returns
        // true so a rebind is scheduled.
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
            // Takes and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(priceBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
