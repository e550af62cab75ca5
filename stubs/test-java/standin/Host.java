// Stand-in for the device (stubs/): Robolectric plays Android; this starts the stand-in servers,
// points the game's server settings at this machine and launches AppActivity as Android does.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ts.housie.Utility;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;

public class Host {
    public static AppActivity launch() {
        ChatServer.get();
        HttpStandIn.get();
        Utility.chatServer = "127.0.0.1";
        Utility.restServer = "127.0.0.1";
        Utility.adURL = HttpStandIn.adURL();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until done holds or 10 s have passed.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        return idleUntil(done, 10_000);
    }

    /**
     * Runs the main looper for millis of real time, so that other threads can do their part.
     */
    public static void idle(int millis) {
        idleUntil(() -> false, millis);
    }

    static boolean idleUntil(BooleanSupplier done, int millis) {
        long deadline = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                return false;
            }
        }
        return false;
    }
}
