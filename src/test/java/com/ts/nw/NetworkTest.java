/*
 * Robolectric tests of the game's network side, driven through FSAds static calls and checked
 * against the call strings recorded in ShadowFSAds.calls. They cover chat lines, a number-called
 * packet on the chat socket, connecting to a game server and getting its reply, push and
 * disconnect, an unreachable port, a REST request, and connectivity broadcasts that stop and
 * restart chat. Each test clears that shared log before Host.launch(). Every wait goes through
 * Host.idleUntil, and its result is asserted, so a condition that never comes true fails the test.
 */
package com.ts.nw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ChatServer;
import standin.GameServer;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Before
    public void launch() {
        // The log is static, so without clearing it a string left by an earlier test could satisfy
        // a received() check here.
        ShadowFSAds.calls.clear();
        Host.launch();
    }

    /**
     * Exact match on a whole recorded call, so the argument text must agree character for
     * character, spaces included.
     */
    private static boolean received(String call) {
        return ShadowFSAds.calls.contains(call);
    }

    @Test
    public void chatLineComesBackToTheGame() {
        ChatController chat = FSAds.selfObj.chatServer;
        // Waits until the chat controller's out is set, which the sendChatMsg below relies on.
        assertTrue(Host.idleUntil(() -> chat.out != null));
        FSAds.sendChatMsg("Ann", "hello");
        assertTrue(Host.idleUntil(() -> received("ApiMessage(-1, Ann: hello)")));

        // A number called carries no chat: the game gets no second "hello".
        chat.sendData("{\"t\":\"5\",\"num\":\"7\"}");
        // Waiting for type 5 proves the packet was read before "bye" is sent, so the count of
        // "hello" below also covers anything the packet caused.
        assertTrue(Host.idleUntil(() -> "5".equals(chat.type)));
        FSAds.sendChatMsg("Ann", "bye");
        assertTrue(Host.idleUntil(() -> received("ApiMessage(-1, Ann: bye)")));
        // Exactly one "hello" in the log: the type-5 packet must not make the game get the last
        // chat line again.
        assertEquals(1, Collections.frequency(ShadowFSAds.calls, "ApiMessage(-1, Ann: hello)"));
    }

    @Test
    public void chatIdAndDisconnectNameTheStartedUser() {
        ChatController chat = new ChatController();
        chat.startChat("u42");
        // The packet getID builds for u42 must show up among what the chat server received, and
        // the disconnect packet below must name the same user.
        assertTrue(Host.idleUntil(() -> ChatServer.get().ids.contains(chat.getID("u42"))));
        chat.disconnectServer();
        assertTrue(Host.idleUntil(() -> ChatServer.get().ids.contains(chat.getDisconnect("u42"))));
    }

    @Test
    public void gameServerRepliesPushesAndDisconnects() throws Exception {
        GameServer server = new GameServer();
        // Status 1 marks the connection as up and 0 as down, as the unreachable-server test below
        // also shows.
        FSAds.connectServer("127.0.0.1", server.port());
        assertTrue(Host.idleUntil(() -> received("ApiConnectionStatus(1)")));

        FSAds.bingoCommand(12, "room1");
        // One bingoCommand must produce both a response carrying room1 and a pushed message tagged
        // 12.
        assertTrue(Host.idleUntil(() -> received("ApiResponse(room1)") && received("ApiMessage(12, room1)")));

        FSAds.disconnectServer();
        assertTrue(Host.idleUntil(() -> received("ApiConnectionStatus(0)")));
    }

    @Test
    public void unreachableGameServerReportsNoConnection() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it,
        // so the connect must fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        FSAds.connectServer("127.0.0.1", port);
        assertTrue(Host.idleUntil(() -> received("ApiConnectionStatus(0)")));
        // Checked after the 0 has arrived: a failed connect must never have reported 1 first.
        assertFalse(received("ApiConnectionStatus(1)"));
    }

    @Test
    public void restRequestAnswersTheGame() {
        // The expected answer carries the key k1 with the sent body, so the reply is tied to its
        // request by the key.
        FSAds.ExecuteRequest("/api/score", "{\"s\":5}", "k1");
        assertTrue(Host.idleUntil(() -> received("ApiHTTPResponse(k1, {\"s\":5})")));
    }

    @Test
    public void connectivityBroadcastsStopAndRestartChat() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Host.idleUntil(() -> FSAds.selfObj.chatServer.out != null));
        // The wait confirms a receiver for CONNECTIVITY_ACTION is registered before any broadcast
        // is sent, since a broadcast sent earlier would go unheard.
        FSAds.getNetworkStatus();
        assertTrue(Host.idleUntil(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION))));

        // EXTRA_NO_CONNECTIVITY true means a lost network: the game must hear false and chat's out
        // must be cleared.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertTrue(Host.idleUntil(() -> received("ApiNetworkConnect(false)")));
        assertNull(FSAds.selfObj.chatServer.out);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        // A restored network must both notify the game with true and reconnect chat, so out is set
        // again.
        assertTrue(Host.idleUntil(() -> received("ApiNetworkConnect(true)") && FSAds.selfObj.chatServer.out != null));
    }
}
