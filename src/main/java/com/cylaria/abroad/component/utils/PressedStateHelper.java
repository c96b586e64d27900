/*
 * Builds state-aware colours and drawables for a view from custom XML attributes, so its text,
 * compound drawables, image or background change when the view is pressed, selected or enabled.
 * Each apply method reads its styleable array, caps alpha at 1, and loads an optional replacement
 * drawable. It asks resolveStateAttribute which framework state to react to, then passes each
 * current drawable to createPressedDrawable, which returns a two-entry StateListDrawable. Every
 * apply method returns at once when attrs is null. They read the view's current drawables, so they
 * must run after the superclass constructor has applied the normal XML attributes.
 */
package com.cylaria.abroad.component.utils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class PressedStateHelper {

    /**
     * Rebuilds the text colour list and wraps the left and right compound drawables; the top and
     * bottom drawables are passed back unchanged.
     */
    public static void applyPressedStateToTextView(TextView view, @Nullable AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray tr = view.getContext().obtainStyledAttributes(attrs, R.styleable.PressedStateTextView);
        float drawableLeftPressedAlpha = tr.getFloat(R.styleable.PressedStateTextView_drawableLeftPressedAlpha, 1.0f);
        // Only values above 1 are lowered, so alpha * 255 in createPressedDrawable stays within
        // 255; 1.5 becomes 1.0 and gives 255.
        drawableLeftPressedAlpha = drawableLeftPressedAlpha > 1.0f ? 1.0f : drawableLeftPressedAlpha;
        float drawableRightPressedAlpha = tr.getFloat(R.styleable.PressedStateTextView_drawableRightPressedAlpha, 1.0f);
        drawableRightPressedAlpha = drawableRightPressedAlpha > 1.0f ? 1.0f : drawableRightPressedAlpha;
        // A colour of 0 means not set here and below, so fully transparent black cannot be chosen
        // as a pressed tint or text colour.
        int drawableLeftPressedColor = tr.getColor(R.styleable.PressedStateTextView_drawableLeftPressedColor, 0);
        int drawableRightPressedColor = tr.getColor(R.styleable.PressedStateTextView_drawableRightPressedColor, 0);
        int textPressedColor = tr.getColor(R.styleable.PressedStateTextView_textPressedColor, 0);
        int textColor = tr.getColor(R.styleable.PressedStateTextView_textColor, 0);
        // -1 marks an absent attribute; the drawable is loaded only when a resource id was given.
        int drawableLeftPressedId = tr.getResourceId(R.styleable.PressedStateTextView_drawableLeftPressed, -1);
        Drawable drawableLeftPressed = null;
        if (drawableLeftPressedId != -1)
            drawableLeftPressed = view.getResources().getDrawable(drawableLeftPressedId);
        int drawableRightPressedId = tr.getResourceId(R.styleable.PressedStateTextView_drawableRightPressed, -1);
        Drawable drawableRightPressed = null;
        if (drawableRightPressedId != -1)
            drawableRightPressed = view.getResources().getDrawable(drawableRightPressedId);

        // Reads its own TypedArray from the same attrs, so it does not depend on tr still being
        // open.
        int state = resolveStateAttribute(view, attrs);
        tr.recycle();

        // Colours are replaced only if at least one is set. With only textPressedColor set, the
        // normal entry falls back to the view's current default text colour. With only textColor
        // set, both entries use textColor.
        if (textColor != 0 || textPressedColor != 0) {
            // The first matching state set wins, so the specific state goes before the empty
            // catch-all.
            int[][] states = new int[][]{new int[]{state}, new int[0]};
            textPressedColor = textPressedColor != 0 ? textPressedColor : textColor;
            textColor = textColor != 0 ? textColor : view.getTextColors().getDefaultColor();
            int[] colors = new int[]{textPressedColor, textColor};
            view.setTextColor(new ColorStateList(states, colors));
        }

        // The array is ordered left, top, right, bottom, so indices 0 and 2 are the left and right
        // drawables.
        Drawable[] drawables = view.getCompoundDrawables();

        // A missing left drawable makes createPressedDrawable return null, which keeps the slot
        // empty.
        Drawable leftDrawable = createPressedDrawable(state, drawables[0], drawableLeftPressed, drawableLeftPressedColor, drawableLeftPressedAlpha);
        drawables[0] = leftDrawable;
        Drawable rightDrawable = createPressedDrawable(state, drawables[2], drawableRightPressed, drawableRightPressedColor, drawableRightPressedAlpha);
        drawables[2] = rightDrawable;
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Wraps the image set from XML; with no image, createPressedDrawable returns null and the
     * image stays empty.
     */
    public static void applyPressedStateToImageView(ImageView view, @Nullable AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray tr = view.getContext().obtainStyledAttributes(attrs, R.styleable.PressedStateImageView);
        float drawablePressedAlpha = tr.getFloat(R.styleable.PressedStateImageView_drawablePressAlpha, 1.0f);
        drawablePressedAlpha = drawablePressedAlpha > 1.0f ? 1.0f : drawablePressedAlpha;
        int drawablePressedColor = tr.getColor(R.styleable.PressedStateImageView_drawablePressColor, 0);
        int drawablePressedId = tr.getResourceId(R.styleable.PressedStateImageView_drawablePressed, -1);
        Drawable drawablePressed = null;
        if (drawablePressedId != -1)
            drawablePressed = view.getResources().getDrawable(drawablePressedId);

        int state = resolveStateAttribute(view, attrs);
        tr.recycle();

        Drawable drawable = createPressedDrawable(state, view.getDrawable(), drawablePressed, drawablePressedColor, drawablePressedAlpha);
        view.setImageDrawable(drawable);
    }

    public static void applyClickStateToView(View view, @Nullable AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray tr = view.getContext().obtainStyledAttributes(attrs, R.styleable.ClickStateView);
        float backgroundPressAlpha = tr.getFloat(R.styleable.ClickStateView_backgroundPressAlpha, 1.0f);
        backgroundPressAlpha = backgroundPressAlpha > 1.0f ? 1.0f : backgroundPressAlpha;
        int backgroundPressColor = tr.getColor(R.styleable.ClickStateView_backgroundPressColor, 0);
        int backgroundPressId = tr.getResourceId(R.styleable.ClickStateView_backgroundPressed, -1);
        Drawable backgroundPressed = null;
        if (backgroundPressId != -1)
            backgroundPressed = view.getResources().getDrawable(backgroundPressId);

        int state = resolveStateAttribute(view, attrs);
        tr.recycle();

        // Padding is saved first and restored after the background swap, because setting a
        // background can replace the padding with the drawable's own padding.
        int top = view.getPaddingTop();
        int left = view.getPaddingLeft();
        int bottom = view.getPaddingBottom();
        int right = view.getPaddingRight();

        Drawable drawable = createPressedDrawable(state, view.getBackground(), backgroundPressed, backgroundPressColor, backgroundPressAlpha);
        ViewCompat.setBackground(view, drawable);

        view.setPadding(left, top, right, bottom);
    }

    /**
     * Returns null when normal is null. Without an explicit pressed drawable, it clones normal
     * through its ConstantState and mutates the copy, so alpha and tint change only the copy and
     * not drawables sharing that state. If normal has no ConstantState, the same drawable fills
     * both entries with no alpha or tint. An explicit pressed drawable also gets the alpha and the
     * tint.
     */
    public static StateListDrawable createPressedDrawable(int state, Drawable normal, Drawable pressed, int color, float alpha) {
        if (normal == null)
            return null;

        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressed == null && normal.getConstantState() != null) {
            pressed = normal.getConstantState().newDrawable().mutate();
        }

        if (pressed != null) {
            // The cast truncates: alpha 0.5 gives 127, not 128.
            pressed.setAlpha((int) (alpha * 255));
            if (color != 0) {
                DrawableCompat.setTint(pressed, color);
            }
        } else {
            pressed = normal;
        }

        stateListDrawable.addState(new int[]{state}, pressed);
        // An empty state set matches every state, so it is added last as the fallback.
        stateListDrawable.addState(new int[0], normal);

        return stateListDrawable;
    }

    /**
     * Maps StateView_state: 1 to selected, 2 to enabled, and 0, a missing value or anything else
     * to pressed.
     */
    private static int resolveStateAttribute(final View view, @Nullable AttributeSet attrs) {
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.StateView);
        int stateType = typedArray.getInt(R.styleable.StateView_state, 0);
        int state;
        switch (stateType) {
            case 1:
                state = android.R.attr.state_selected;
                break;
            case 2:
                state = android.R.attr.state_enabled;
                break;
            default:
                state = android.R.attr.state_pressed;
                break;
        }
        typedArray.recycle();
        return state;
    }
}
