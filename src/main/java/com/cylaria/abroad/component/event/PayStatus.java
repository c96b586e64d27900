/*
 * Wraps a payment result code and turns it into a localized message. Code 1 gives
 * R.string.zhifuchenggong, -1 gives R.string.zhifuquxiao, and any other code, such as 0 or 2,
 * gives R.string.zhifushibai.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

public class PayStatus {
    private final int code;

    public PayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getStatusText(){
        switch (code) {
            case 1:
                return ResUtils.getString(R.string.zhifuchenggong);
            case -1:
                return ResUtils.getString(R.string.zhifuquxiao);
            default:
                return ResUtils.getString(R.string.zhifushibai);
        }
    }
}
