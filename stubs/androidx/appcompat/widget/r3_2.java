// Stand-in for the ad SDK's ad container manager (a shrunk name).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.JsonData;
import app.task.TaskRunnable;
import core.Sdk;

public class r3_2 {
    // Sends a message of the given type to the listeners registered for it.
    public void a(Context context, JsonData data, String type) {
        new TaskRunnable(Sdk.controller().getDispatcher(), type, data, 7).run();
    }

    // Releases a container: it leaves the view it is shown in.
    public void d(View container) {
        if (container.getParent() instanceof ViewGroup) ((ViewGroup) container.getParent()).removeView(container);
    }
}
