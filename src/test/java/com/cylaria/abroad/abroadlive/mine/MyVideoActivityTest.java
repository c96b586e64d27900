package com.cylaria.abroad.abroadlive.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An anchor's "my videos" from the mine tab (/app/video/user_video_list.php type 1) and deleting one (/app/video/delete.php). */
@RunWith(AppTestRunner.class)
public class MyVideoActivityTest {
    @Test
    public void anAnchorsOwnVideosAreListedAndOneIsDeleted() {
        Screens.logIn("anchor01", "anchor123");
        MainActivity main = (MainActivity) Harness.launch(Harness.startApp()).get();
        main.findViewById(R.id.bottom_nav_mine).performClick();
        Harness.idle();
        View mine = main.findViewById(android.R.id.content);
        String title = main.getString(R.string.wodeshipin);
        Harness.idleUntil("the my-videos row", 10000, () -> row(mine, title) != null);
        while (Harness.nextStarted() != null) {
            // screens asked for before the tap
        }
        row(mine, title).performClick();
        Activity screen = Screens.started();
        View root = screen.findViewById(android.R.id.content);
        // the own list keeps the videos under review and the rejected one
        Harness.idleUntil("the own videos", 10000, () -> Harness.texts(root).containsAll(List.of("今晚唱新歌", "后台花絮", "审核中的视频", "没通过的视频")));

        // a rejected video opens no player: its review reason shows
        while (Harness.nextStarted() != null) {
            // screens asked for before the tap
        }
        tile(root, "没通过的视频").performClick();
        Harness.idle();
        assertNull(Harness.nextStarted());
        Dialog reason = ShadowDialog.getLatestDialog();
        assertNotNull(reason);
        assertTrue(Harness.texts(reason.getWindow().getDecorView()).contains("画面不清晰"));
        reason.dismiss();

        // edit mode, then the delete button of one tile and the confirmation
        screen.findViewById(R.id.imgeDelete).performClick();
        Harness.idleUntil("the edit mode", 5000, () -> tile(root, "后台花絮").findViewById(R.id.cl_edit).getVisibility() == View.VISIBLE);
        tile(root, "后台花絮").findViewById(R.id.delete_button).performClick();
        Harness.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.confirm).performClick();
        Harness.idleUntil("the deletion", 10000, () -> !Harness.texts(root).contains("后台花絮"));

        // the store no longer has it: the list opened again leaves it out
        View again = Harness.launch(screen.getIntent()).get().findViewById(android.R.id.content);
        Harness.idleUntil("the list again", 10000, () -> Harness.texts(again).contains("今晚唱新歌"));
        assertFalse(Harness.texts(again).contains("后台花絮"));
    }

    private static View row(View root, String title) {
        RecyclerView list = find(root, RecyclerView.class, title);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) if (Harness.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        return null;
    }

    private static View tile(View root, String title) {
        View row = row(root, title);
        assertNotNull(title, row);
        return row;
    }

    /** The first list whose shown rows hold the text. */
    private static RecyclerView find(View view, Class<RecyclerView> type, String text) {
        if (type.isInstance(view) && Harness.texts(view).contains(text)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
