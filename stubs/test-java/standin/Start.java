// The start (stubs/): launches the game's Java side under Robolectric with the stand-ins and
// prints what the C++ game and the servers see. Run it with the README's start command.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.ts.nw.FSAds;
import com.ts.nw.ShadowFSAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Host.idleUntil(() -> !ChatServer.get().ids.isEmpty() && alarms.peekNextScheduledAlarm() != null);
        System.out.println("chat server <- " + ChatServer.get().ids);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        System.out.println("bonus alarm armed: " + (alarm == null ? "none" : shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName() + " at " + new java.util.Date(alarm.getTriggerAtMs())));
        // The game's first calls: show the app-open ad once it is loaded, then the menu follows.
        Host.idleUntil(() -> FSAds.isAppOpenAd() == 1);
        System.out.println("isAppOpenAdEnabled " + FSAds.isAppOpenAdEnabled() + ", isAppOpenAd " + FSAds.isAppOpenAd());
        FSAds.showFSAds(0);
        Host.idleUntil(() -> !ShadowFSAds.calls.isEmpty());
    }
}
