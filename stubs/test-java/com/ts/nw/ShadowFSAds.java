// Stand-in for the C++ game (stubs/): takes FSAds' ten native Api calls, records each one as
// "ApiName(arg, arg)" in calls and prints it. Registered by robolectric.properties.
package com.ts.nw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these static methods in place of the same-named FSAds ones, so the game's calls
 * stop here and never reach native code.
 */
@Implements(FSAds.class)
public class ShadowFSAds {
    /** What the game has received, oldest first; tests clear it before they start. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    static void record(String call) {
        System.out.println("C++ game <- " + call);
        calls.add(call);
    }

    @Implementation
    protected static void ApiFBLogindResponse(String id, String name, String mail, int code) {
        record("ApiFBLogindResponse(" + id + ", " + name + ", " + mail + ", " + code + ")");
    }

    @Implementation
    protected static void ApiInAppResponse(String cash) {
        record("ApiInAppResponse(" + cash + ")");
    }

    @Implementation
    protected static void ApiInAppAdResponse(String rewardType, int id) {
        record("ApiInAppAdResponse(" + rewardType + ", " + id + ")");
    }

    @Implementation
    protected static void ApiNetworkConnect(boolean flag) {
        record("ApiNetworkConnect(" + flag + ")");
    }

    @Implementation
    protected static void ApiMessage(int nType, String data) {
        record("ApiMessage(" + nType + ", " + data + ")");
    }

    @Implementation
    protected static void ApiConnectionStatus(String status) {
        record("ApiConnectionStatus(" + status + ")");
    }

    @Implementation
    protected static void ApiResponse(String data) {
        record("ApiResponse(" + data + ")");
    }

    @Implementation
    protected static void ApiHTTPResponse(String key, String data) {
        record("ApiHTTPResponse(" + key + ", " + data + ")");
    }

    @Implementation
    protected static void ApiProfilePicResponse(String status) {
        record("ApiProfilePicResponse(" + status + ")");
    }

    @Implementation
    protected static void ApiLaunchMenuScreen(String data) {
        record("ApiLaunchMenuScreen(" + data + ")");
    }
}
