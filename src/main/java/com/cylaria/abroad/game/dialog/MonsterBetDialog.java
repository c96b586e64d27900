/*
 * Bottom panel for placing bets: the user picks a chip value from up to three radio buttons, then
 * taps one of four targets to send a bet through GameManager. Event-bus events drive its state.
 * Game status and status codes show or hide the betting panel, while status and result events
 * write per-target scores and update the user's balance. Events can arrive before the views exist,
 * so the last status is kept in currentRatio and replayed in setupViews. setPanelView and
 * setBetConfig must both be called first, since updatePanel uses panelView and setupViews reads
 * betInfo.
 */
package com.cylaria.abroad.game.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.PluginInfo;
import com.cylaria.abroad.component.model.RoomPluginInfo;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.databinding.MonsterBetBinding;
import com.cylaria.abroad.game.manager.GameManager;
import com.cylaria.abroad.game.model.Bet;
import com.cylaria.abroad.game.model.GameResult;
import com.cylaria.abroad.game.model.GameStatusBean;
import com.cylaria.abroad.game.model.StatusCode;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MonsterBetDialog extends BaseBottomDialog<MonsterBetBinding>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public int getLayoutId() {
        return R.layout.dialog_monsters_bet;
    }

    private View panelView;

    public void setPanelView(View view) {
        panelView = view;
    }

    /**
     * The last game status received; 0 means none has arrived yet, so setupViews skips replaying
     * it.
     */
    private float currentRatio = 0;
    /**
     * Stored by setBetConfig and, when non-zero, used as the dialog height.
     */
    private int betType;
    private RoomPluginInfo betInfo;


    public MonsterBetDialog() {
        // Registering in the constructor means events can arrive before setupViews, which is why
        // the handlers check binding.
        registerEventBus();
    }

    /**
     * betButtons is keyed by position 0 to 2; resultTexts is keyed by bet target 1 to 4, matching
     * the targets sent in onClick.
     */
    private SparseArray<RadioButton> betButtons = new SparseArray<>();
    private SparseArray<TextView> resultTexts = new SparseArray<>();

    @Override
    public void setupViews() {
        binding.panelToggle.setOnClickListener(this);
        binding.getRoot().setOnClickListener(this);

        if(currentRatio!=0){
            updatePanel(currentRatio);
        }

        betButtons.put(0, binding.betOption0);
        betButtons.put(1, binding.betOption1);
        betButtons.put(2, binding.betOption2);
        populateBets(betInfo.getBets());

        resultTexts.put(1, binding.resultText1);
        resultTexts.put(2, binding.resultText2);
        resultTexts.put(3, binding.resultText3);
        resultTexts.put(4, binding.resultText4);
        binding.betButton1.setOnClickListener(this);
        binding.betButton2.setOnClickListener(this);
        binding.betButton3.setOnClickListener(this);
        binding.betButton4.setOnClickListener(this);
        binding.repeatButton.setOnClickListener(this);
    }

    /**
     * Chip value of the checked bet button, added to the target's shown score when a bet is sent.
     */
    private int selectedBetValue = 0;

    private void populateBets(ArrayList<PluginInfo.BetItem> bets) {
        if (bets == null) {
            return;
        }
        boolean selected = false;
        int i = 0;

        for (PluginInfo.BetItem item : bets) {
            RadioButton btn = betButtons.get(i);
            i++;//放在这， 是因为当bet条目比radio button多的时候，
            // 让下面会出现空指针而跳出循环
            if (btn == null) {
                break;
            }
            btn.setText(item.getBetText());
            btn.setTag(item.getBetValue());
            btn.setOnCheckedChangeListener(this);

            // Keeps the previous choice checked when the new options still contain its value.
            if (selectedBetValue == item.getBetValue()) {
                selected = true;
                btn.setChecked(true);
            } else {
                btn.setChecked(false);
            }

        }

        // If no option matches, the first button is checked and its listener then sets
        // selectedBetValue from that button's tag. Example: with selectedBetValue 0 and values 10,
        // 50 and 100, the first button is checked and selectedBetValue becomes 10.
        if (!selected) {
            RadioButton btn = betButtons.get(0);
            if (btn != null) {
                btn.setChecked(true);
            }
        }

    }

    public void setBetConfig(int betType, RoomPluginInfo info) {
        this.betType = betType;
        this.betInfo = info;
        super.showInCurrentActivity();
    }

    /**
     * @return the configured height, or the default one when none was set
     */
    @Override
    public int getDialogHeight() {
        if (betType == 0) {
            return super.getDialogHeight();
        }
        return betType;
    }

    @Subscribe
    public void receiverEvent(GameStatusBean statusBean) {
        // Saved before the binding check so setupViews can replay it later.
        currentRatio=statusBean.getGameStatus();
        updatePanel(statusBean.getGameStatus());
        if (binding == null) {
            return;
        }
        // Without views, both the scores and the balance update are skipped for this event.
        showResults(statusBean.getBets());
        if(statusBean.getDataContent()!=null) {
            UserManager.getCurrentUser().setBalance(statusBean.getDataContent().getGoldNow());
        }
    }

    @Subscribe
    public void receiverEvent(StatusCode statusCode) {
        currentRatio=statusCode.getGameStatus();
        updatePanel(statusCode.getGameStatus());
        if (binding == null) {
            return;
        }
    }

    private void updatePanel(float ratio) {
        // Status 1 hides the panel and calls GameManager.confirmBets; any other value shows it.
        // panelView's selected state is the inverse of the panel's visibility.
        if (ratio == 1) {
            panelView.setSelected(false);
            GameManager.confirmBets();
            setPanelState(765);
        } else {
            panelView.setSelected(true);
            setPanelState(957);
        }
    }

    @Subscribe
    public void receiverEvent(GameResult result) {
        showResults(result.getBets());
        if (binding != null) {
            // After a result, repeating stays disabled until status 1 re-enables it from
            // GameManager.hasBets.
            binding.repeatButton.setEnabled(false);
        }
        if(result.getDataContent()!=null) {
            UserManager.getCurrentUser().setBalance(result.getDataContent().getGoldNow());
        }
    }

    private void showResults(ArrayList<Bet> bets) {
        if (bets == null) {
            return;
        }
        for (Bet bet : bets) {
            // Targets outside 1 to 4 have no text view and are ignored.
            TextView tv = resultTexts.get(bet.getTarget());
            if (tv != null) {
                tv.setText(String.valueOf(bet.getScore()));
            }
        }
    }

    private int panelState;

    private void setPanelState(int states) {
        // Returning before panelState is recorded lets the same state be applied once the views
        // exist.
        if (binding == null) {
            return;
        }
        // A repeat call with the current state does nothing, so the totals are reset only on a
        // change into 765.
        if (this.panelState == states) {
            return;
        }
        switch (states) {
            case 765://hides the panel and resets the bet totals
                binding.panelContainer.setVisibility(View.GONE);
                binding.panelToggle.setVisibility(View.GONE);
                binding.repeatButton.setEnabled(GameManager.hasBets());
                binding.resultText1.setText("0");
                binding.resultText2.setText("0");
                binding.resultText3.setText("0");
                binding.resultText4.setText("0");
                break;

            case 957://shows the panel
                binding.panelContainer.setVisibility(View.VISIBLE);
                binding.panelToggle.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        this.panelState = states;
    }

    @Override
    public void onClick(View v) {

        // Any click other than repeat or one of the four bet buttons, including the panel toggle
        // and the root view, dismisses the dialog.
        if (v.equals(binding.repeatButton)) {
            GameManager.repeatBets(betInfo);
        } else if (v.equals(binding.betButton1)) {//sent bets .
            GameManager.sendBet(betInfo, new Bet(1, parseBetValue(binding.resultText1)));
        } else if (v.equals(binding.betButton2)) {
            GameManager.sendBet(betInfo, new Bet(2, parseBetValue(binding.resultText2)));
        } else if (v.equals(binding.betButton3)) {
            GameManager.sendBet(betInfo, new Bet(3, parseBetValue(binding.resultText3)));
        } else if (v.equals(binding.betButton4)) {
            GameManager.sendBet(betInfo, new Bet(4, parseBetValue(binding.resultText4)));
        }else {
            dismiss();
        }
    }

    /**
     * Returns the text's integer plus selectedBetValue; empty or unparsable text gives 0 without
     * the chip value. Example: text "200" with a chip of 50 gives 250.
     */
    private int parseBetValue(TextView tv) {
        String value = tv.getText().toString();
        int real = 0;
        if (!value.isEmpty()) {
            try {
                real = Integer.valueOf(value);
                real += selectedBetValue;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return real;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        selectedBetValue = (Integer) buttonView.getTag();
        // Unchecking every other button leaves one choice; each of those calls comes back here
        // with isChecked false and returns early.
        for (int i = 0; i < betButtons.size(); i++) {
            RadioButton btn = betButtons.get(i);
            if (btn != null) {
                if (!btn.equals(buttonView)) {
                    btn.setChecked(false);
                }
            }
        }
    }

    @Override
    public float getDimAmount() {
        // A value of 0 leaves the content behind the bottom panel undimmed.
        return 0.0f;
    }
}
