/*
 * Drives the anchor profile, guard rank and post-call rating screens through ARouter, waiting on
 * polled conditions from Harness rather than fixed delays. Before each navigation, profile() and
 * evaluate() empty Harness.nextStarted() so that Screens.started() returns the screen just asked
 * for and not one queued by an earlier step. The first test rates the seeded call, then expects
 * the new comment on the profile and the rater in the guard rank. The second toggles follow from
 * whatever state the shared server holds. The third uses a fresh account with no gold to check
 * that both a video call and a rating are refused.
 */
package com.cylaria.abroad.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.abroadlive.Screens;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.p2p.room.P2pAnchor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An anchor's call profile ("/p2p/profile": /app/chat/anchor_info.php, the comments, follow), its guard rank
 * ("/p2p/guard_rank", users by the gold they spent on calls with the anchor) and the rating after a call
 * ("/p2p/evaluate", /app/chat/create_comment.php). The profile opens from the call settings of the room and the
 * rating when a call ends (both in "/p2p/live_index"); here they open with the extras those give. Demo had a call
 * of 30 minutes at 50 gold with anchor01 today.
 */
@RunWith(AppTestRunner.class)
public class P2PAnchorProfileActivityTest {
    /** The profile as the call settings open it: the anchor from the room, video calls. */
    private static Activity profile() {
        // The bean carries only the id, name, call type and price, so the labels and the
        // percentage awaited below can only come from the profile's own load from the server.
        P2pAnchor anchor = new P2pAnchor(null);
        anchor.setId("100001");
        anchor.setNickName("月亮Luna");
        anchor.setAcceptCallType(2);
        anchor.setVideoPrice(50);
        // Without this drain, Screens.started() could hand back a stale screen from an earlier
        // navigation.
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not this one
        }
        ARouter.getInstance().build("/p2p/profile").withSerializable("anchor_bean", anchor)
                .navigation(RuntimeEnvironment.getApplication());
        Activity screen = Screens.started();
        try {
            // Polls for up to 10000 ms until all four texts show. On timeout, the catch rethrows
            // with the screen's current texts appended so the failure shows what did render.
            Harness.idleUntil("the anchor's call page", 10000, () -> texts(screen).containsAll(List.of("92%", "50", "模特", "温柔")));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + texts(screen));
        }
        return screen;
    }

    /**
     * Every text under the activity's content root; each wait and assertion in this class compares
     * against this snapshot.
     */
    private static List<String> texts(Activity screen) {
        return Harness.texts(screen.findViewById(android.R.id.content));
    }

    private static Activity evaluate() {
        while (Harness.nextStarted() != null) {
            // screens asked for earlier are not this one
        }
        // The extras say cost "0" and duration 0, yet the screen is expected to show the last
        // call's figures, so those come from the server's record of the call and not from the
        // extras.
        ARouter.getInstance().build("/p2p/evaluate").withString("cost", "0").withLong("duration", 0)
                .withString("anchorId", "100001").withString("anchorName", "月亮Luna")
                .navigation(RuntimeEnvironment.getApplication());
        return Screens.started();
    }

    @Test
    public void ratingAfterACallThenTheProfileShowsItAndTheGuardRank() {
        Screens.logIn("demo", "demo123");
        Activity rating = evaluate();
        try {
            // "30:00" is the seeded 30-minute call, and 1500 is 30 minutes × 50 gold.
            Harness.idleUntil("the last call", 10000, () -> texts(rating).containsAll(List.of("30:00", "1500", "有趣")));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + texts(rating));
        }
        View submit = rating.findViewById(R.id.submit);
        // The activated state of submit is its gate: off until an impression is picked, and on
        // right after one is tapped.
        assertTrue("submit waits for an impression", !submit.isActivated());
        tapText(rating, "有趣");
        assertTrue(submit.isActivated());
        submit.performClick();
        // The rating screen finishing marks the end of the submit round trip; the profile is
        // opened only after that, so the new comment exists when it loads.
        Harness.idleUntil("the rating", 10000, rating::isFinishing);

        Activity profile = profile();
        View guardRank = profile.findViewById(R.id.guardRank);
        RecyclerView comments = profile.findViewById(R.id.listView);
        Harness.idleUntil("the comment", 10000, () -> {
            // Scrolls to the newest comment on each poll, because a RecyclerView holds views only
            // for rows it has laid out and Harness.texts can read only those.
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return texts(profile).containsAll(List.of("演示用户", "有趣"));
        });

        // The rater spent gold on a call with this anchor today, which is what should place them
        // in the guard rank list.
        guardRank.performClick();
        Activity guards = Screens.started();
        Harness.idleUntil("today's guards", 10000, () -> texts(guards).contains("演示用户"));
    }

    @Test
    public void followFromTheProfile() {
        Screens.logIn("alice", "alice123");
        Activity profile = profile();
        TextView follow = profile.findViewById(R.id.tv_follow);
        // The start state is read first because follows persist on the shared server, so the test
        // holds whether the account starts followed or not.
        boolean followed = UserManager.isFollowing("100001");
        assertEquals(profile.getString(followed ? R.string.yiguanzhu : R.string.guanzhuta), follow.getText().toString());
        profile.findViewById(R.id.iv_follow).performClick();
        // Waits for UserManager's follow state to move away from its start value, then checks that
        // the label swapped to the other string.
        Harness.idleUntil("the follow", 10000, () -> UserManager.isFollowing("100001") != followed);
        assertEquals(profile.getString(followed ? R.string.guanzhuta : R.string.yiguanzhu), follow.getText().toString());
    }

    @Test
    public void aCallWithoutTheGoldForAMinuteAndARatingWithoutACallAreRefused() {
        // A new account has zero balance, asserted next, so it cannot pay even one minute at the
        // anchor's 50-gold video price.
        newUser();
        assertEquals(0, UserManager.getCurrentUser().getBalance());
        Activity profile = profile();
        profile.findViewById(R.id.tv_video).performClick();
        Harness.idle();
        // The refusal is a top-up dialog; its decor view must show the insufficient-balance
        // string.
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(topUp.getWindow().getDecorView()).contains(profile.getString(R.string.yuebuzuyifenzhong)));

        // The toast count is taken before opening the screen so the wait can tell the refusal
        // apart from toasts shown earlier.
        int toasts = ShadowToast.shownToastCount();
        Activity rating = evaluate();
        Harness.idleUntil("the refusal", 10000, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("还没有和主播通话", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // This account never called the anchor, so the rating is refused with a toast while the
        // screen stays open.
        assertTrue(!rating.isFinishing());
    }

    /** A new account with no gold, signed up on "/shareLogin/sign_up" with the offered name and the captcha. */
    private static void newUser() {
        // The code log's size is marked first so awaitCode matches only a captcha logged after
        // this point, not one from an earlier sign-up.
        int before = Harness.codeLog().size();
        Activity screen = Screens.open("/shareLogin/sign_up");
        // Group 1 of the pattern captures the digits of the code.
        String captcha = Harness.awaitCode("the captcha", before, "captcha imei=\\S* code (\\d+)");
        EditText account = screen.findViewById(R.id.account);
        // The sign-up screen fills the account field with an offered name asynchronously; typing
        // before it arrives would race that fill.
        Harness.idleUntil("the offered name", 10000, () -> account.length() > 0);
        ((EditText) screen.findViewById(R.id.password)).setText("new12345");
        ((EditText) screen.findViewById(R.id.verificationCode)).setText(captcha);
        screen.findViewById(R.id.signUp).performClick();
        // Sign-up counts as done only when UserManager reports a login.
        Harness.idleUntil("the sign-up", 10000, UserManager::isLoggedIn);
    }

    private static void tapText(Activity screen, String text) {
        // A one-element array lets the lambda hand the found view out, since a captured local must
        // be effectively final.
        View[] found = new View[1];
        Harness.idleUntil("the text " + text, 5000, () -> {
            found[0] = find(screen.findViewById(android.R.id.content), text);
            return found[0] != null;
        });
        View v = found[0];
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
        Harness.idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters against any CharSequence, so a styled text still
        // matches; the match must be exact, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first search in child order, returning the first match found.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
