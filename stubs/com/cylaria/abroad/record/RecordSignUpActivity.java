// Stand-in for the record module's anchor sign-up page ("/record/sign_up/create", which
// RecordActionDialog opens for a user who may not go live, and EditProfileActivity's anchor row):
// the module is not in the tree, so the page only says what it stands for.
package com.cylaria.abroad.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.live.R;

@Route(path = "/record/sign_up/create")
public class RecordSignUpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(title());
        setContentView(text);
    }

    int title() {
        return R.string.record_sign_up;
    }
}
