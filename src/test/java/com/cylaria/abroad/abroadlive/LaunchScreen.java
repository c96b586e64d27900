/*
 * Drives the app from its launcher screen for a fixed span of wall-clock time, starting each
 * activity the app asks for and passing every screen to show. show runs the main looper first, so
 * each printout and picture reflect the replies handled so far. The shot counter, kept across
 * calls, numbers the saved files in the order the screens were shown.
 */
package com.cylaria.abroad.abroadlive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app as a device would: the launcher activity, the connectivity broadcast, the main
 * looper; follows each screen the app starts, printing its visible texts and saving a screenshot
 * to target/screens/. Not a test (LaunchMain runs it).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {
    /**
     * Number of the next screenshot: it starts at 0 and goes into the file name, so the files sort
     * in the order the screens were shown.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        // The router's own messages, e.g. a route that no class in the build answers.
        com.alibaba.android.arouter.launcher.ARouter.setLogger((com.alibaba.android.arouter.facade.template.ILogger) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.alibaba.android.arouter.facade.template.ILogger.class}, (p, m, a) -> {
                    // a[1] is the logger's second argument, the message; only warnings and errors
                    // are printed, and other levels are dropped.
                    if (m.getName().equals("warning") || m.getName().equals("error")) System.out.println("-> router: " + a[1]);
                    // Each logger method gets a default answer: false where it returns boolean,
                    // "launch" where it returns String, and null otherwise.
                    return m.getReturnType() == boolean.class ? false : m.getReturnType() == String.class ? "launch" : null;
                }));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity current = Harness.launch(intent).get();
        show(current);
        Harness.sendConnectivity();
        // launch.seconds defaults to 20, so the loop polls for 20 * 1000 = 20000 ms unless the
        // property is set.
        long end = System.currentTimeMillis() + Long.getLong("launch.seconds", 20) * 1000;
        while (System.currentTimeMillis() < end) {
            Harness.idle();
            Intent next = Harness.nextStarted();
            // At most one started screen is taken per pass, and any others wait for a later pass
            // about 50 ms on; an intent without a component is dropped.
            if (next != null && next.getComponent() != null) {
                System.out.println("-> start " + next.getComponent().getShortClassName() + " " + next.getExtras());
                current = Harness.launch(next).get();
                show(current);
            }
            Thread.sleep(50);
        }
        Harness.idle();
        com.cylaria.abroad.component.model.SessionBean session = com.cylaria.abroad.component.model.SessionBean.getSessionBean();
        System.out.println("-> session kept: " + (session == null ? "none" : session.getAnchorCategory().size() + " categories"));
        show(current);
    }

    private void show(Activity activity) throws Exception {
        Harness.idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getSimpleName() + " texts: " + Harness.texts(root));
        // A decor view that has not been laid out can measure 0 wide or high, and createBitmap
        // rejects a size of 0, so each side is kept at 1 or more.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the count, so shot 3 gives 03-<simple class name>.png; shot rises after it is
        // used.
        File file = new File(dir, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
