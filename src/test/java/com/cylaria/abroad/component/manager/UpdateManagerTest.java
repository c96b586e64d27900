package com.cylaria.abroad.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.AppTestRunner;
import com.cylaria.abroad.abroadlive.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** The update check at the main screen's start, the offer, the download of the server's package and the install intent (the settings check with nothing newer: SettingActivityTest). */
@RunWith(AppTestRunner.class)
public class UpdateManagerTest {
    private static AlertDialog awaitDialog(String what, AlertDialog after) {
        AlertDialog[] found = new AlertDialog[1];
        Harness.idleUntil(what, 15000, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d != after && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theMainScreenFindsTheNewerReleaseDownloadsItAndSendsTheInstallIntent() throws Exception {
        File file = UpdateFileProvider.INSTANCE.a("");
        file.delete();
        Harness.launch(Harness.startApp());

        // the store's release 1.1 (version 2) is newer than the app's version 1: the plugin asks
        AlertDialog offer = awaitDialog("the update offer", null);
        assertEquals("修复了一些问题，提升了稳定性", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the package comes from the server into the file the app names, then the plugin asks to install it
        AlertDialog install = awaitDialog("the install question", offer);
        assertTrue(file.isFile());
        try (ZipFile zip = new ZipFile(file)) {
            String release = new String(zip.getInputStream(zip.getEntry("release.txt")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(release, release.contains("versionCode=2"));
        }
        while (Harness.nextStarted() != null) {
            // screens started before the install
        }
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        Intent intent = Harness.nextStarted();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(file), intent.getData());
    }
}
