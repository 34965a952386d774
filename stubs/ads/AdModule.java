// Stand-in for the ad SDK's ad module (one loaded ad unit).
package ads;

import android.content.Context;

public class AdModule {
    // Number of modules created so far.
    public static int MODULE_COUNT;

    public final Context context;
    public final AdMessage message;
    public boolean loaded;
    private final int moduleId;

    public AdModule(Context context, int moduleId, AdMessage message) {
        this.context = context;
        this.moduleId = moduleId;
        this.message = message;
        MODULE_COUNT++;
    }

    public void load() {
        loaded = true;
    }

    public int getModuleId() {
        return moduleId;
    }
}
