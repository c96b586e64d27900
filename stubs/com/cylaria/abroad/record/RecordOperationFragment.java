// Stand-in for the record module's overlay of the anchor's own room ("/record/operation", the
// "target" that RecordActionDialog hands the room): the stream push needs the camera, a device, so
// the stand-in's start and end of the live only tell the server (/record/live_start.php and
// /record/live_end.php, its AnchorLiveActions); nothing is pushed. The end of the live leaves the room.
package com.cylaria.abroad.record;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.binding.SimpleBinding;

@Route(path = "/record/operation")
public class RecordOperationFragment extends BindingFragment<SimpleBinding> {
    private Button liveButton;
    private boolean living;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        liveButton = new Button(root.getContext());
        liveButton.setId(R.id.record_live_button);
        liveButton.setOnClickListener(v -> request(living ? "/record/live_end.php" : "/record/live_start.php"));
        showState();
        root.addView(liveButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    private void showState() {
        liveButton.setText(living ? R.string.record_end_live : R.string.record_start_live);
        liveButton.setBackgroundColor(living ? Color.RED : Color.rgb(0, 150, 80));
        liveButton.setTextColor(Color.WHITE);
    }

    private void request(String action) {
        liveButton.setEnabled(false);
        HttpCallManager.request(getActivity(), action, RequestParams.create(), (success, content, e) -> {
            liveButton.setEnabled(true);
            if (!success) return;
            BaseResponse response = GsonUtils.fromJson5(content, BaseResponse.class);
            if (!response.getResultState()) {
                ToastUtils.showMessageToast(response.getDescription());
                return;
            }
            living = !living;
            showState();
            if (!living && getActivity() != null) getActivity().finish();
        });
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // The push stops with the room: a live that was not ended yet ends here.
        if (living) HttpCallManager.request(null, "/record/live_end.php", RequestParams.create(), (success, content, e) -> { });
    }
}
