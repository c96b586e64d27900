/*
 * Asks the server whether a first-payment offer applies and, if so, shows a dialog with a confirm
 * button and no cancel button. checkFirstPay fills url, title and message from the reply before
 * calling showInCurrentActivity, so setupViews sees them. Confirming dismisses the dialog and
 * opens the URL in WebActivity when one was sent.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.view.View;

import com.cylaria.abroad.component.dialog.CommonDialog;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

public class FirstPayDialog extends CommonDialog {

    private String webUrl;
    private String webTitle;
    private String message;

    @Override
    public void setupViews() {
        super.setupViews();

        titleView.setText(message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no URL the tap only closes the dialog.
                if (webUrl != null) {
                    WebActivity.start(getContext(), webUrl, webTitle);
                }
            }
        });
    }

    public void checkFirstPay() {
        // Sent without a login and with a null context; a failed request or a false result state
        // shows nothing, so the dialog stays hidden.
        HttpCallManager.request(null, "/app/pay/check_firstpay.php", RequestParams.create().withoutLogin(), new LoadCallback() {
            @Override
            public void onResult(boolean success, String result, IOException exception) {
                if (success) {
                    FirstPayResult firstPayResult = GsonUtils.fromJson5(result, FirstPayResult.class);
                    if (firstPayResult.getResultState()) {

                        webUrl = firstPayResult.url;
                        webTitle = firstPayResult.title;
                        message = firstPayResult.message;

                        showInCurrentActivity();
                    }
                }
            }
        });
    }

    @Override
    public boolean hasCancelButton() {
        return false;
    }

    /**
     * Reply model: the three fields map by name onto the JSON keys, on top of the common result
     * fields of BaseResponse.
     */
    static public class FirstPayResult extends BaseResponse {
        @SerializedName("url")
        public String url;
        @SerializedName("message")
        public String message;
        @SerializedName("title")
        public String title;
    }

}
