package com.cylaria.abroad.live.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.abroadlive.follow.MicroVideoFragmentTest;
import com.cylaria.abroad.abroadlive.main.MainActivity;
import com.cylaria.abroad.component.dialog.BarrageInputDialog;
import com.cylaria.abroad.component.dialog.GuideVideoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.example.liveview.DbVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tap on a video of the video tab opens "/video_play/index" (MicroVideoActivity): past the first-run guide the
 * video plays through the short-video player's stand-in; a like (/app/video/like.php) and a comment (CommentSheet:
 * comment_list.php, comment.php) show and are kept by the server; an empty comment is not sent; report
 * (/app/video/report.php), share and follow; the next page is the author's videos, whose tiles open "/video_play/profile".
 */
@RunWith(AppTestRunner.class)
public class MicroVideoActivityTest {
    /** Taps the video with this title on the video tab's recommend page and starts the player it opens. */
    private static MicroVideoActivity player(String title) {
        MainActivity main = MicroVideoFragmentTest.videoTab();
        View recommend = MicroVideoFragmentTest.page(main, "recommend");
        Harness.idleUntil("the video " + title, 10000, () -> MicroVideoFragmentTest.tile(recommend, title) != null);
        return (MicroVideoActivity) Screens.tapOpens(MicroVideoFragmentTest.tile(recommend, title));
    }

    /** The page of the video on screen, once the player's list shows it. */
    private static View page(MicroVideoActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Harness.idleUntil("the video page", 10000, () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The shown dialog of a dialog fragment of this type under a fragment manager or its fragments' child managers. */
    private static Dialog shown(FragmentManager manager, Class<? extends DialogFragment> type) {
        for (Fragment f : manager.getFragments()) {
            Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) return d;
            if (f.isAdded()) {
                d = shown(f.getChildFragmentManager(), type);
                if (d != null) return d;
            }
        }
        return null;
    }

    private static Dialog awaitShown(MicroVideoActivity screen, Class<? extends DialogFragment> type) {
        Dialog[] dialog = new Dialog[1];
        Harness.idleUntil(type.getSimpleName(), 10000, () -> (dialog[0] = shown(screen.getSupportFragmentManager(), type)) != null);
        return dialog[0];
    }

    /** Taps through the first-run guide, and hands the video view the surface the system gives a shown texture view. */
    private static View play(MicroVideoActivity screen) {
        View page = page(screen);
        Dialog guide = awaitShown(screen, GuideVideoDialog.class);
        // two taps on the guide bring up its last picture, a tap on that ends it
        View root = (View) guide.findViewById(R.id.iv_1).getParent();
        View last = guide.findViewById(R.id.iv_3);
        root.performClick();
        root.performClick();
        assertEquals(View.VISIBLE, last.getVisibility());
        last.performClick();
        Harness.idle();
        DbVideoTextureView video = page.findViewById(R.id.vv);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        View thumb = page.findViewById(R.id.thumb);
        Harness.idleUntil("the video playing", 10000, () -> thumb.getAlpha() == 0f);
        return page;
    }

    private static int count(View page, int id) {
        return Integer.parseInt(((TextView) page.findViewById(id)).getText().toString());
    }

    /** Opens the comment sheet, types the text into its input dialog and sends it; gives the sheet. */
    private static Dialog comment(MicroVideoActivity screen, View page, String text) {
        page.findViewById(R.id.comment).performClick();
        Dialog sheet = awaitShown(screen, CommentSheet.class);
        Harness.idleUntil("the comments loaded", 10000, () -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) sheet.findViewById(R.id.refreshLayout)).m());
        sheet.findViewById(R.id.input).performClick();
        Dialog input = awaitShown(screen, BarrageInputDialog.class);
        ((EditText) input.findViewById(R.id.input)).setText(text);
        input.findViewById(R.id.send_message_button).performClick();
        return sheet;
    }

    @Test
    public void aVideoPlaysAndALikeAndACommentShowAndAreKept() {
        Screens.signUp("video123");
        MicroVideoActivity screen = player("新学的舞");
        View page = play(screen);
        // the video's detail (/app/video/video.php) sets the counts; arriving after the like's answer it would undo the like
        Harness.idleUntilCallsDone("the video's detail");
        assertEquals("新学的舞", ((TextView) page.findViewById(R.id.title)).getText().toString());

        int likes = count(page, R.id.likes_count);
        page.findViewById(R.id.likes).performClick();
        Harness.idleUntil("the like shown", 10000, () -> count(page, R.id.likes_count) == likes + 1);

        int comments = count(page, R.id.comment_count);
        Dialog sheet = comment(screen, page, "跳得真好");
        Harness.idleUntil("the comment shown", 10000, () -> Harness.texts(sheet.getWindow().getDecorView()).contains("跳得真好")
                && count(page, R.id.comment_count) == comments + 1);
        assertEquals(String.format("(%d)", comments + 1), ((TextView) sheet.findViewById(R.id.count)).getText().toString());

        // the server keeps both: the player opened again shows them from its detail and comment list
        sheet.findViewById(R.id.close).performClick();
        MicroVideoActivity again = (MicroVideoActivity) Harness.launch(screen.getIntent()).get();
        View second = page(again);
        Harness.idleUntil("the kept like and comment", 10000, () -> count(second, R.id.likes_count) == likes + 1
                && count(second, R.id.comment_count) == comments + 1);
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aBlankCommentIsNotSent() throws InterruptedException {
        Screens.signUp("video123");
        MicroVideoActivity screen = player("新学的舞");
        View page = play(screen);
        int comments = count(page, R.id.comment_count);
        int toasts = ShadowToast.shownToastCount();
        Dialog sheet = comment(screen, page, "   ");
        // no request goes out: no answer comes back in a second (the server would refuse it with a message)
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Harness.idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(comments, count(page, R.id.comment_count));
        assertEquals(String.format("(%d)", comments), ((TextView) sheet.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void followReportShareAndTheAuthorsVideosOnTheNextPage() {
        Screens.signUp("video123");
        MicroVideoActivity screen = player("第一次开播花絮");
        View page = play(screen);

        TextView fans = page.findViewById(R.id.fans_count);
        int before = Integer.parseInt(fans.getText().toString().replaceAll("\\D", ""));
        page.findViewById(R.id.follow).performClick();
        Harness.idleUntil("the follow", 10000, () -> UserManager.isFollowing("100005")
                && Integer.parseInt(fans.getText().toString().replaceAll("\\D", "")) == before + 1);

        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.defence).performClick();
        awaitShown(screen, ReportDialog.class).findViewById(R.id.political).performClick();
        Harness.idleUntil("the report's answer", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("举报成功", latestToast());

        page.findViewById(R.id.share).performClick();
        Dialog[] share = new Dialog[1];
        Harness.idleUntil("the share dialog", 5000, () -> (share[0] = ShadowDialog.getLatestDialog()) != null && share[0].isShowing());
        int shared = ShadowToast.shownToastCount();
        share[0].findViewById(R.id.a).performClick();
        Harness.idleUntil("the share's answer", 10000, () -> ShadowToast.shownToastCount() > shared);
        assertEquals(screen.getString(R.string.fenxiangchenggong), latestToast());
        share[0].dismiss();

        // the next page lists the author's videos; a tile plays them in "/video_play/profile"
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        View[] videos = new View[1];
        Harness.idleUntil("the author's videos", 10000, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserVideoListFragment && f.getView() != null) videos[0] = MicroVideoFragmentTest.tile(f.getView(), "第一次开播花絮");
            }
            return videos[0] != null;
        });
        MicroVideoProfileActivity profile = (MicroVideoProfileActivity) Screens.tapOpens(videos[0]);
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        Harness.idleUntil("the profile's video page", 10000, () -> list.getChildCount() > 0);
        View shown = list.getChildAt(0);
        assertTrue(Harness.texts(shown).contains("第一次开播花絮"));
        ((DbVideoTextureView) shown.findViewById(R.id.vv)).onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        Harness.idleUntil("the video playing", 10000, () -> shown.findViewById(R.id.thumb).getAlpha() == 0f);
    }
}
