package org.cocos2dx.javascript;

import com.raltedor.sdk.activity.RalteDorActivity;

/**
 * Stand-in for the game's own activity (the host's part): the SDK's game activity as it is.
 */
public class AppActivity extends RalteDorActivity {
}
