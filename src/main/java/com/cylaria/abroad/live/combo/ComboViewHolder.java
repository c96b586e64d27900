/*
 * Holds the views of one combo row, found by id once in the constructor, plus the controller
 * currently driving the row. ComboController.setHolder sets that controller, and release clears
 * it. The fields are protected, so controllers in the package write to the views directly.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

/**
 * @description 连送View的View持有者
 */
public class ComboViewHolder extends RecyclerView.ViewHolder {

	protected TextView whoText;
	protected TextView sendWhatText;
	protected TextView hitCountText;
	protected ImageView avatarIcon;
	protected ImageView giftIcon;
	protected ImageView gradeIcon;

	protected Context context;

	protected ComboController controller;

	public ComboViewHolder(View view) {
		super(view);
		context = view.getContext();
		whoText = (TextView) view.findViewById(R.id.who);
		sendWhatText = (TextView) view.findViewById(R.id.sendWhat);
		gradeIcon = (ImageView) view.findViewById(R.id.grade_style);
		giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
		avatarIcon = (ImageView) view.findViewById(R.id.avatar);
		hitCountText = (TextView) view.findViewById(R.id.tv_hit_count);
	}

	public void setController(ComboController controller) {
		this.controller = controller;
	}

	public ComboController getController() {
		return controller;
	}
}
