/*
 * Checks that a launch under MyApplication turns the app-open manager on, schedules an alarm aimed
 * at TimeAlarm, sets AppActivity.adUtility and sends a chat id packet. bAdEnabled is set to false
 * before launching. The alarm and the first chat packet arrive later, so the test waits for both
 * before reading them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.ts.housie.TimeAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.ChatServer;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchStartsAppOpenManagerArmsTheBonusAlarmAndConnectsChat() {
        AppOpenManager.bAdEnabled = false;
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Host.launch();

        assertEquals(1, AppOpenManager.isAppOpenAdEnabled());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertTrue(Host.idleUntil(() -> alarms.peekNextScheduledAlarm() != null && !ChatServer.get().ids.isEmpty()));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(TimeAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertNotNull(AppActivity.adUtility);
        // The first packet the chat server received must be the id message.
        assertTrue(ChatServer.get().ids.get(0).contains("\"msg\":\"id\""));
    }
}
