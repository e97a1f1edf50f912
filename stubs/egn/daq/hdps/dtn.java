package egn.daq.hdps;

import android.content.Context;

/** Stand-in for unknown outside code that SplashActivity calls first: it does nothing. */
public class dtn {
    public static void sw(Context context) {
    }
}
