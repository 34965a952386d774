// Stand-in for the ad SDK's controller: settings and state shared by its tasks.
package ads;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger;

public class AdController {
    public long signalsTimeoutMs;
    public boolean sessionActive;
    public boolean compressSignals;
    public boolean showing;
    public JsonData extraSignals = new JsonData();
    public final Map<Integer, AdModule> modules = new ConcurrentHashMap<>();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final SessionState sessionState = new SessionState();
    private final SessionRegistry sessionRegistry = new SessionRegistry();
    private final MessageDispatcher dispatcher = new MessageDispatcher();
    private final Logger logger = new Logger();

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public SessionRegistry getSessionRegistry() {
        return sessionRegistry;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class SessionState {
        public final JsonData data = new JsonData();
        public long startMs = SystemClock.elapsedRealtime();
    }

    public static class SessionRegistry {
        public final ConcurrentHashMap<String, AdSession> sessions = new ConcurrentHashMap<>();
    }
}
