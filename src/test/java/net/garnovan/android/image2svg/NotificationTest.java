/*
 * Checks how MainActivity uses NotificationService while work is pending. Pausing with a queued
 * item starts the service with a start flag, the service shows a foreground progress notification
 * fed by ResultsHolder.loadProgress, and resuming sends a stop flag that ends the foreground
 * state. Robolectric only records startService calls, so each recorded intent is handed to the
 * ServiceController by hand. The third test walks the permission dialog's three buttons and the
 * stored don't-ask flag.
 */
package net.garnovan.android.image2svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.ui.ResultsHolder;


import java.io.File;
import java.util.List;

import kotlin.Pair;

import net.garnovan.android.image2svg.service.NotificationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The progress notification while the app is in the background, and the permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainApplication app;

    @Before
    public void start() throws Exception {
        // install clears the shared ResultsHolder state, so no item left from another test can
        // start the service here.
        app = Host.install();
        Host.serve(temp.getRoot());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent lastStartedService() {
        // Robolectric records every startService call; the last one is the flag the activity sent
        // most recently, or null when none was sent.
        List<Intent> started = shadowOf((Application) app).getAllStartedServices();
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    @Test
    public void leavingWhileProcessingShowsTheProgress() throws Exception {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        // Binding returns this controller's binder, so the activity talks to the same service
        // instance the test drives.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationService.class), service.get().onBind(new Intent()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.png(new File(temp.getRoot(), "a.png"), 10, 10, 1);
        // With overwrite checked, the pick is accepted without any target folder.
        Host.content(controller.get()).checkbox.setChecked(true);
        // A worker that is not started yet: the item waits.
        ResultsHolder.worker = new Thread(() -> { });
        Host.pick(controller.get(), Host.document("a.png"));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // app.getService() returning the controller's service shows the pause reached this
        // instance.
        assertSame(service.get(), app.getService());
        Intent startIntent = lastStartedService();
        assertTrue(startIntent.getBooleanExtra("Extra.StartNotification", false));
        // Start ids 1 and 2 number the two commands in the order they are handed over.
        service.withIntent(startIntent).startCommand(0, 1);
        assertEquals("net.garnovan.android.pngopt-1", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        // Pair(2, 1) produces the text "1 processing", and the service updates notification 1 in
        // place.
        ResultsHolder.loadProgress.setValue(new Pair<>(2, 1));
        Notification progress = shadowOf(notifications()).getNotification(1);
        assertEquals("1 processing", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_ONGOING_EVENT keeps the progress notification from being swiped away while work
        // runs.
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        controller.resume();
        Intent stopIntent = lastStartedService();
        assertTrue(stopIntent.getBooleanExtra("Extra.StopNotification", false));
        service.withIntent(stopIntent).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void leavingWithNothingToDoStartsNothing() {
        // With nothing picked, pause sends no start intent at all.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertNull(lastStartedService());
    }

    @Test
    public void thePermissionPromptAndItsButtons() {
        // With notifications turned off, setup shows the permission dialog.
        shadowOf(notifications()).setNotificationsEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getViewModel().prefs.getBoolean("Pref.NotificationPermDontAskAgain", false));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        asked.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button stores the don't-ask flag.
        assertTrue(again.getViewModel().prefs.getBoolean("Pref.NotificationPermDontAskAgain", false));

        // The launch after that shows no new dialog, which assertSame checks by identity against
        // the last one shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(asked, ShadowDialog.getLatestDialog());
    }
}
