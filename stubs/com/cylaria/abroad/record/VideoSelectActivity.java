// Stand-in for the record module's page that picks a video to upload ("/video_record/select", RecordActionDialog's
// "upload video"): the module is not in the tree (the gallery is a device's), so the page only says what it stands for.
package com.cylaria.abroad.record;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.live.R;

@Route(path = "/video_record/select")
public class VideoSelectActivity extends RecordSignUpActivity {
    @Override
    int title() {
        return R.string.video_record_select;
    }
}
