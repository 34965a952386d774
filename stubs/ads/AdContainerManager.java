// Stand-in for the ad SDK's ad container manager.
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.task.TaskRunnable;
import core.Sdk;

public class AdContainerManager {
    // Sends a message of the given type to the listeners registered for it.
    public void sendMessage(Context context, JsonData data, String type) {
        new TaskRunnable(Sdk.controller().getDispatcher(), type, data, 7).run();
    }

    // Releases a container: it leaves the view it is shown in.
    public void release(View container) {
        if (container.getParent() instanceof ViewGroup) ((ViewGroup) container.getParent()).removeView(container);
    }
}
