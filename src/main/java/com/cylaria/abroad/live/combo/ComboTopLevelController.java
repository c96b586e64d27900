package com.cylaria.abroad.live.combo;

import android.content.Context;

import com.cylaria.abroad.component.model.GiftMessage;

import java.util.LinkedList;

/**
 * @description 空位的连送控制器: the level 3 row that holds a slot without a gift, until
 * LiveComboView replaces it with a new combo.
 */
public class ComboTopLevelController extends ComboController {

	public ComboTopLevelController(Context context, LinkedList<GiftMessage> queue) {
		super(context, queue);
	}

	/**
	 * An empty row has nothing to show, so its countdown ends at once.
	 */
	@Override
	protected long getDisplayDuration() {
		return 0;
	}

	@Override
	protected long getHoldDuration() {
		return 0;
	}

	@Override
	protected boolean canShow(LiveComboView comboView) {
		return comboView != null && comboView.isComboEnabled();
	}

	/**
	 * A level 3 controller is made only from an empty queue, so no gift ever reaches it.
	 */
	@Override
	protected void bindGift(GiftMessage gift) {
	}
}
