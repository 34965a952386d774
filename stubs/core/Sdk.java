// Stand-in for the ad SDK's entry point: the application context and the controller.
package core;

import android.content.Context;

import ads.AdController;

public final class Sdk {
    public static Context context;
    private static AdController controller;

    public static synchronized AdController controller() {
        if (controller == null) controller = new AdController();
        return controller;
    }
}
