/*
 * Hosts a UnityPlayer as the whole content view of this activity.
 */
package com.unity3d.player;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class UnityPlayerActivity extends ComponentActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is created after super.onCreate so that the activity is initialised before
        // serving as its context.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
