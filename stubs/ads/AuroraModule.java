// Stand-in for the ad SDK's module for "aurora" ads.
package ads;

import android.content.Context;

public class AuroraModule extends AdModule {
    public AuroraModule(Context context, int moduleId, AdMessage message) {
        super(context, moduleId, message);
    }
}
