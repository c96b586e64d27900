package com.cylaria.abroad.abroadlive.main;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.mine.PrivilegeManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The "mine" tab's rows carry the numbers their strings format, here an anchor's count of videos in review (/app/store/vip_list.php). */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {
    @Test
    public void anAnchorsVideoRowShowsItsCountInReview() {
        Screens.logIn("anchor01", "anchor123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_mine).performClick();
        View[] rows = new View[1];
        Harness.idleUntil("the mine tab", 10000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MineFragment) rows[0] = f.getView();
            return rows[0] != null;
        });
        String row = main.getString(R.string.muqian_geshipinzaishenhe, PrivilegeManager.INSTANCE.getAuditNumber());
        Harness.idleUntil("the my-videos row", 10000, () -> rows[0].isShown() && Harness.texts(rows[0]).contains(row));
        assertTrue(row, row.contains(String.valueOf(PrivilegeManager.INSTANCE.getAuditNumber())));
    }
}
