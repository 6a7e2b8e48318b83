// Stand-in for the Unity engine: UnitySendMessage logs what the game's scripts would receive,
// under the tag "Unity" as "<gameObject>.<method>: <message>", so that a test or the example can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
