// Stand-in for the record module's page that shoots a video ("/video_record/record", RecordActionDialog's
// "shoot video"): the module is not in the tree (the camera is a device), so the page only says what it stands for.
package com.cylaria.abroad.record;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.live.R;

@Route(path = "/video_record/record")
public class VideoRecordActivity extends RecordSignUpActivity {
    @Override
    int title() {
        return R.string.video_record_record;
    }
}
