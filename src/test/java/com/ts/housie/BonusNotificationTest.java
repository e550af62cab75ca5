/*
 * Checks the daily bonus alarm. Once the alarm for TimeAlarm is armed, firing it posts the "Daily
 * Bonus Tickets" notification and arms the next alarm. Turning the bonus off clears the
 * notifications and makes a later firing do nothing. A boot broadcast arms the alarm again. The
 * shadow alarm and notification managers let the test read what was scheduled and posted without
 * waiting for real time.
 */
package com.ts.housie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ts.nw.FSAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class BonusNotificationTest {
    Application app;
    AlarmManager alarmManager;
    ShadowAlarmManager alarms;
    ShadowNotificationManager notifications;

    /** Launches the game and takes away the alarm its start armed. */
    @Before
    public void launch() {
        Host.launch();
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms = shadowOf(alarmManager);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(Host.idleUntil(() -> alarms.peekNextScheduledAlarm() != null));
        // Cancelling the alarm armed at start leaves the queue empty, so armedAlarm later sees
        // only what the step under test armed.
        alarmManager.cancel(alarms.peekNextScheduledAlarm().operation);
    }

    private ScheduledAlarm armedAlarm() {
        assertTrue(Host.idleUntil(() -> alarms.peekNextScheduledAlarm() != null));
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The saved intent must target TimeAlarm, so an alarm armed for any other receiver fails
        // here.
        assertEquals(TimeAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    @Test
    public void bonusAlarmNotifiesAndArmsTheNextUntilTurnedOff() {
        FSAds.setBonusNotification(1);
        ScheduledAlarm alarm = armedAlarm();

        // The alarm is cancelled before its intent is fired by hand, so the alarm that armedAlarm
        // finds afterwards can only be a newly armed one.
        alarmManager.cancel(alarm.operation);
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        assertTrue(Host.idleUntil(() -> notifications.getAllNotifications().size() == 1));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Daily Bonus Tickets", notification.extras.getString(Notification.EXTRA_TITLE));
        armedAlarm();

        FSAds.setBonusNotification(0);
        // Turning the bonus off removes the notification posted above at once.
        assertEquals(0, notifications.getAllNotifications().size());
        app.sendBroadcast(new Intent(app, TimeAlarm.class));
        // A fixed idle is used because, when nothing should happen, there is no event to wait for.
        Host.idle(1000);
        assertEquals(0, notifications.getAllNotifications().size());
    }

    @Test
    public void bootArmsTheBonusAlarm() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        armedAlarm();
    }
}
