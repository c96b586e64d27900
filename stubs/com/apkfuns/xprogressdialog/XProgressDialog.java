// Stand-in for XProgressDialog (com.apkfuns.xprogressdialog.XProgressDialog): a Dialog showing
// a progress indicator next to a message. The int chooses the indicator: 1 a horizontal
// running bar above the message, any other value a spinner beside it.
package com.apkfuns.xprogressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XProgressDialog extends Dialog {

    public XProgressDialog(Context context, String message, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * dp);

        boolean bar = style == 1;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(bar ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        background.setCornerRadius(8 * dp);
        root.setBackground(background);

        ProgressBar progress = bar
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        progress.setIndeterminate(true);
        LinearLayout.LayoutParams progressParams = bar
                ? new LinearLayout.LayoutParams(Math.round(160 * dp), ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(Math.round(36 * dp), Math.round(36 * dp));
        root.addView(progress, progressParams);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bar) {
            textParams.topMargin = Math.round(10 * dp);
        } else {
            textParams.leftMargin = Math.round(12 * dp);
        }
        root.addView(text, textParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }
}
