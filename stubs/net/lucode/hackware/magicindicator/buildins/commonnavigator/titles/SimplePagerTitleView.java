// Stand-in for MagicIndicator's SimplePagerTitleView: a centred one-line TextView tab title that
// shows selectedColor when selected and normalColor otherwise.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int selectedColor;
    protected int normalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }

    /** Bounds of the drawn text inside this view (used to place badges next to it). */
    public Rect getContentBounds() {
        // MagicIndicator's SimplePagerTitleView has no such method; it gives these edges through
        // IMeasurablePagerTitleView as getContentLeft, getContentTop, getContentRight and
        // getContentBottom.
        CharSequence text = getText();
        float textWidth = text == null ? 0 : getPaint().measureText(text, 0, text.length());
        int contentWidth = (int) Math.min(textWidth, Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()));
        int textHeight = (int) (getPaint().descent() - getPaint().ascent());
        int left = (getWidth() - contentWidth) / 2;
        int top = (getHeight() - textHeight) / 2;
        return new Rect(left, top, left + contentWidth, top + textHeight);
    }
}
