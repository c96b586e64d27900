/*
 * Callback that hands a game result and its id to whatever displays it; DragonRewardDialog
 * implements it.
 */
package com.cylaria.abroad.game.dialog;

import com.cylaria.abroad.game.model.GameResponse;

public interface ResultListener {
    void showResult(String resultId, GameResponse result);
}
