// Stand-in for the record module's page where an anchor edits their show ("/record/modify_show",
// EditProfileActivity's anchor row): the module is not in the tree, so the page only says what it
// stands for.
package com.cylaria.abroad.record;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.live.R;

@Route(path = "/record/modify_show")
public class RecordShowActivity extends RecordSignUpActivity {
    @Override
    int title() {
        return R.string.record_modify_show;
    }
}
