// Stand-in for the ad SDK's task giving the active session's duration.
package ads;

import android.os.SystemClock;

import core.Sdk;

public class SessionSignalTask extends SignalTask {
    public SessionSignalTask(long timeout) {
        super(null, timeout, -1);
    }

    @Override
    public JsonData call() {
        return Signals.durationSignals(SystemClock.elapsedRealtime() - Sdk.controller().getSessionState().startMs);
    }
}
