/*
 * Packs many small jobs into one Runnable. The int type picks a case in run(), and the three
 * Object fields carry that case's inputs, which each case casts to the types it expects. Case 2
 * runs a Callable and posts a new type-1 TaskRunnable to a Handler, which passes the result to a
 * ValueConsumer. Case 4 merges signal sources into one JSON object, encodes it and posts it onward
 * in a ResultRunnable through AdUtils. The other cases each act once on their inputs, such as
 * closing or loading an ad session, dispatching an event, inserting a database row or checking
 * slider ticks.
 */
package app.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import ads.AdActivity;
import ads.AdContainerManager;
import ads.AdController;
import ads.AdMessage;
import ads.AdModule;
import ads.AdSession;
import ads.AdUtils;
import ads.AuroraModule;
import ads.DatabaseWriter;
import ads.DeviceInfo;
import ads.JsonData;
import ads.MessageDispatcher;
import ads.MessageListener;
import ads.OmidManager;
import ads.ResultRunnable;
import ads.SessionSignalTask;
import ads.SignalCollector;
import ads.SignalTask;
import ads.Signals;
import ads.SignalsRequest;
import ads.TextEncoding;

import callback.ValueConsumer;

import check.Checks;

import core.Sdk;

import errors.ErrorCollector;

import fonts.FontCallbackHolder;

import form.SliderBinding;

import function.Callback;

import handler.ItemHandler;

import item.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import jsonutil.JsonUtil;

import listener.AdListener;

import log.Logger;

import message.TextMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import processing.Processor;
import processing.WorkToken;

import runtime.RuntimeArgs;

import slider.SliderView;

import text.TextStyler;

import view.ViewTracker;

import web.WebContentLoader;

public final class TaskRunnable implements Runnable {
   // Selects which task run() performs.
   public final int type;

   /**
    * Which objects these three hold depends on type, so a constructor and its case in run() must
    * agree on the order and the classes.
    */
   public final Object payload;
   public final Object extra;
   public final Object target;


    /**
     * Stores target, payload and extra in that argument order, for callers that choose type
     * themselves.
     */
    public TaskRunnable(Object target, Object payload, Object extra, int i) {
        this.type = i;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the first constructor, but the arguments come in payload, extra, target
     * order, and variant is not stored.
     */
    public TaskRunnable(Object payload, Object extra, Object target, int i, int variant) {
        this.type = i;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fixes type 3 and passes processor to Checks.checkNotNull before storing it, so the error is
     * raised when the task is built rather than when it runs.
     */
    public TaskRunnable(Processor processor, WorkToken config, RuntimeArgs cache) {
        this.type = 3;
        Checks.checkNotNull(processor, "processor");
        this.payload = processor;
        this.extra = config;
        this.target = cache;
    }

    /**
     * Fixes type 6, the ad-loaded path in run().
     */
    public TaskRunnable(AdMessage message, AdSession session, AdListener listener) {
        this.type = 6;
        this.payload = message;
        this.extra = session;
        this.target = listener;
    }

    /**
     * Delivers one event, whose type key is payload and whose data is extra, to every listener
     * registered on the dispatcher under that key. If no listener list exists for the key, nothing
     * is delivered.
     */
    private void dispatchEvent() {
        MessageDispatcher dispatcher = (MessageDispatcher) this.target;
        String eventType = (String) this.payload;
        JsonData data = (JsonData) this.extra;
        ArrayList listenersCopy;
        // The listener list is copied while the lock is held and iterated after the lock is
        // released. Listeners can then register or unregister during delivery without a
        // ConcurrentModificationException, and no callback runs while the lock is held.
        synchronized (dispatcher.listeners) {
            ArrayList listeners = (ArrayList) dispatcher.listeners.get(eventType);
            if (listeners == null) return;
            listenersCopy = new ArrayList(listeners);
        }
        // A single AdMessage wraps the data and is shared by all listeners.
        AdMessage message = new AdMessage(data);
        Iterator it = listenersCopy.iterator();
        while (it.hasNext()) {
            MessageListener listener = (MessageListener) it.next();
            // A RuntimeException from one listener is logged, and delivery goes on to the next.
            try {
                listener.onMessage(message);
            } catch (RuntimeException e) {
                Sdk.controller().getLogger().log(0, 0, e.toString(), true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one row into the table named by payload, using the ContentValues held in extra.
     */
    private void updateRecord() {
        DatabaseWriter writer = (DatabaseWriter) this.target;
        String table = (String) this.payload;
        ContentValues contentValues = (ContentValues) this.extra;
        // Locking on the writer keeps concurrent type-9 tasks from using the database handle at
        // the same time.
        synchronized (writer) {
            // CONFLICT_REPLACE removes any row that violates a unique constraint and inserts the
            // new one, so the call works as an upsert.
            writer.database.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public final void run() {
        String encoded;
        switch (this.type) {
            case 0:
                // The styler is read from the holder when the task runs. If it is null, the
                // typeface is dropped.
                FontCallbackHolder holder = (FontCallbackHolder) this.payload;
                Typeface typeface = (Typeface) this.extra;
                TextStyler styler = (TextStyler) holder.target;
                if (styler != null) {

                    styler.applyTypeface(typeface);
                    return;
                }
                return;
            // Runs on whatever thread executes this task. Case 2 uses it to deliver its result on
            // the Handler's thread.
            case 1:
                ((ValueConsumer) this.payload).accept(this.extra);
                return;
            case 2:
                // If call() throws, result stays null and null is still posted to the consumer, so
                // the consumer cannot tell a failure from a null result.
                Object result = null;
                try {
                    result = ((Callable) this.payload).call();
                } catch (Exception unused) {
                }
                ((Handler) this.target).post(new TaskRunnable(this, (ValueConsumer) this.extra, result, 1));
                return;
            case 3:
                ((Processor) this.payload).process((WorkToken) this.extra, (RuntimeArgs) this.target);
                return;
            // Builds the signals payload from session data, pared-down device signals, two device
            // sources, a duration signal and the controller's extra signals, then merges them.
            case 4:
                AdController controller = (AdController) this.payload;
                SignalsRequest request = (SignalsRequest) this.extra;
                long timeout = controller.signalsTimeoutMs;
                ExecutorService signalsExecutor = Signals.executor;
                DeviceInfo deviceInfo = controller.getDeviceInfo();

                JsonData[] signalSources = new JsonData[2];
                JsonData sessionData = controller.getSessionState().data;
                ThreadPoolExecutor utilsExecutor = AdUtils.executor;
                sessionData.removeKeys(new String[]{"ads_to_restore"});
                signalSources[0] = sessionData;
                JsonData deviceSignals = deviceInfo.getDeviceSignals();
                deviceSignals.removeKeys(new String[]{"data_path", "media_path", "temp_storage_path", "device_api", "display_dpi", "mac_address", "memory_class", "memory_used_mb", "model", "arch", "timezone_ietf", "timezone_gmt_m", "timezone_dst_m", "density", "dark_mode", "launch_metadata"});
                signalSources[1] = deviceSignals;
                ArrayList signals = new ArrayList(Arrays.asList(signalSources));

                // With no positive timeout, nothing waits: both device sources are read as they
                // are, and the duration signal uses -1.
                if (timeout <= 0) {
                    signals.add(deviceInfo.getFirstSignals());
                    signals.add(deviceInfo.getSecondSignals());
                    signals.add(Signals.durationSignals(-1L));

                } else {
                    // With a timeout, a source that is already ready is added directly. Otherwise
                    // a task is queued that can wait up to timeout ms for it.
                    SignalCollector collector = new SignalCollector();
                    if (deviceInfo.firstSource.ready) {
                        signals.add(deviceInfo.getFirstSignals());
                    } else {
                        collector.add(new SignalTask(deviceInfo, timeout, 0));
                    }
                    if (deviceInfo.secondSource.ready) {
                        signals.add(deviceInfo.getSecondSignals());
                    } else {
                        collector.add(new SignalTask(deviceInfo, timeout, 1));
                    }
                    // The session signal is collected only while a session is active. Otherwise
                    // the fixed -1 duration signal is used.
                    if (controller.sessionActive) {
                        collector.add(new SessionSignalTask(timeout));
                    } else {
                        signals.add(Signals.durationSignals(-1L));
                    }
                    // collect() is skipped when every source was ready and no session was active.
                    if (!collector.tasks.isEmpty()) {
                        signals.addAll(collector.collect());
                    }

                }
                signals.add(controller.extraSignals);
                JsonData merged = JsonUtil.merge((JsonData[]) signals.toArray(new JsonData[0]));
                // The counter is pre-incremented on the request, so the first payload reports
                // signals_count 1, the next 2, and so on.
                JsonUtil.putInt(++request.count, merged, "signals_count");
                Context context = Sdk.context;
                boolean deviceAudio = false;
                // When no context is set, device_audio is written as false.
                if (context != null) {
                    deviceAudio = AdUtils.hasAudio(AdUtils.readAudio(context));
                }
                JsonUtil.putBoolean(merged, "device_audio", deviceAudio);

                // Drop keys whose values are null, empty arrays, empty objects or empty strings.
                synchronized (merged.json) {
                    // Keys are removed through the iterator itself. Removing them from the map
                    // directly while iterating would throw. The lock on merged.json keeps other
                    // users of that object out during the sweep.
                    Iterator<String> keys = merged.json.keys();
                    while (keys.hasNext()) {
                        Object value = merged.opt(keys.next());
                        if ((value != null && (!(value instanceof JSONArray) || ((JSONArray) value).length() != 0) && (!(value instanceof JSONObject) || ((JSONObject) value).length() != 0) && !value.equals(""))) {
                        } else {
                            keys.remove();
                        }
                    }
                }
                byte[] bytes = merged.toString().getBytes(TextEncoding.CHARSET);
                // Flag 0 is Base64.DEFAULT, which adds line breaks to the output. The compressed
                // path uses Signals.compress instead.
                if (controller.compressSignals) {
                    encoded = Signals.compress(bytes);
                } else {
                    encoded = Base64.encodeToString(bytes, 0);
                }
                // The encoded string travels with this task in a ResultRunnable of kind 1.
                AdUtils.post(new ResultRunnable(1, this, encoded));
                return;
            // Runs when an ad session closes. If the app context is an AdActivity, the container
            // manager is messaged with the id in extra. Otherwise the session is torn down
            // directly.
            case 5:
                Context appContext = Sdk.context;
                if (appContext instanceof AdActivity) {
                    ((AdContainerManager) this.payload).sendMessage(appContext, new JsonData(), (String) this.extra);
                } else {
                    AdSession closedSession = (AdSession) this.target;
                    AdListener sessionListener = closedSession.listener;
                    if (sessionListener != null) {
                        sessionListener.onClosed(closedSession);
                        // The listener is cleared right after onClosed, so a later close of the
                        // same session does not notify it again.
                        closedSession.listener = null;
                    }
                    closedSession.close();
                    ((ConcurrentHashMap) Sdk.controller().getSessionRegistry().sessions).remove(closedSession.id);
                    // After the session is closed, it is dropped from the registry by id and the
                    // controller's showing flag is reset.
                    Sdk.controller().showing = false;
                }
                // In both branches, any container still attached is released and detached so it is
                // not released twice.
                if (((AdSession) this.target).container != null) {
                    ((AdContainerManager) this.payload).release(((AdSession) this.target).container);
                    ((AdSession) this.target).container = null;
                    return;
                }
                return;
            case 6:
                JsonData messageData = ((AdMessage) this.payload).data;
                AdSession adSession = (AdSession) this.extra;
                // The OmidManager is created only once per session, and only when the message
                // carries a non-empty iab object.
                if (adSession.omidManager == null) {
                    JsonData iabData = messageData.getObject("iab");
                    if (!iabData.isEmpty()) {
                        String sessionId = adSession.id;
                        adSession.omidManager = new OmidManager(iabData, sessionId);
                    }
                }
                adSession.adId = messageData.getString("ad_id");
                messageData.getString("creative_id");
                adSession.viewNetworkPassFilter = messageData.getString("view_network_pass_filter");
                OmidManager omidManager = adSession.omidManager;
                // Start is skipped when the manager's state is already 2. If start fails with
                // IllegalArgumentException, the failure is logged, and onLoaded is still called
                // below.
                if (omidManager != null && omidManager.state != 2) {
                    try {
                        omidManager.start(null);
                    } catch (IllegalArgumentException ignored) {
                        Logger.log(0, 0, "IllegalArgumentException when creating omid session", true);
                    }
                }
                ((AdListener) this.target).onLoaded(adSession);
                return;
            case 7:
                dispatchEvent();
                return;
            case 8:
                Context applicationContext = ((Context) this.payload).getApplicationContext();
                AdMessage reproduceMessage = (AdMessage) this.extra;
                int moduleCount = AdModule.MODULE_COUNT;
                MessageDispatcher moduleDispatcher = Sdk.controller().getDispatcher();

                // Takes the dispatcher's next module id and advances the counter, so each created
                // module gets its own id.
                int moduleId = moduleDispatcher.nextModuleId;
                moduleDispatcher.nextModuleId = moduleId + 1;
                AdModule module;
                // A message whose type is aurora gets an AuroraModule. Any other type, including a
                // missing one, gets a plain AdModule.
                if (Checks.areEqual(reproduceMessage.data.getString("type"), "aurora")) {
                    module = new AuroraModule(applicationContext, moduleId, reproduceMessage);
                } else {
                    module = new AdModule(applicationContext, moduleId, reproduceMessage);
                }
                // The module is loaded before it is registered, so it is stored in the
                // controller's map under its own id only after load() returns.
                module.load();
                ((AdController) this.target).modules.put(module.getModuleId(), module);
                return;
            case 9:
                updateRecord();
                return;
            case 10:
                if (((View) this.extra) != null) {
                    ViewTracker viewTracker = (ViewTracker) this.target;
                    viewTracker.getClass();
                }
                return;
            case 11:
                ((WebView) this.payload).loadUrl((String) this.extra);
                return;
            case 12:
                ((WebContentLoader) this.target).getClass();
                WebContentLoader.loadContent((WebView) this.payload, (String) this.extra);
                return;
            case 13:
                ((ItemHandler) this.payload).handle((Item) this.target, ((TextMessage) this.extra).text);
                return;
            // The width is read when the task runs, so it reflects the view's layout at that
            // moment. Before layout it is 0.
            case 14:
                ((Callback) this.extra).invoke(Integer.valueOf(((View) this.target).getWidth()));
                return;
            // Reports an error when the slider's tick marks cannot fit side by side. The check is
            // skipped when the slider has no tick drawables.
            default:
                SliderView sliderView = (SliderView) this.extra;
                if (sliderView.getActiveTickMarkDrawable() != null || sliderView.getInactiveTickMarkDrawable() != null) {
                    // For example, with min 0, max 20 and a widest tick of 10 px, the ticks need
                    // 10 × 20 = 200 px. On a 150 px slider that exceeds the width and triggers the
                    // error.
                    float range = sliderView.getMaxValue() - sliderView.getMinValue();
                    Drawable activeTickMarkDrawable = sliderView.getActiveTickMarkDrawable();
                    int intrinsicWidth = activeTickMarkDrawable == null ? 0 : activeTickMarkDrawable.getIntrinsicWidth();
                    Drawable inactiveTickMarkDrawable = sliderView.getInactiveTickMarkDrawable();
                    // A missing drawable counts as width 0, so the wider of the two tick drawables
                    // decides the result.
                    if (Math.max(intrinsicWidth, inactiveTickMarkDrawable == null ? 0 : inactiveTickMarkDrawable.getIntrinsicWidth()) * range > sliderView.getWidth()) {
                        SliderBinding binding = (SliderBinding) this.target;
                        ErrorCollector errorCollector = binding.errorCollector;
                        if (errorCollector != null) {
                            // Scans the existing errors for the same message text so the overlap
                            // error is added at most once.
                            Iterator errorIterator = errorCollector.errors.listIterator();
                            boolean overlapReported = false;
                            while (errorIterator.hasNext()) {
                                if (Checks.areEqual(((Throwable) errorIterator.next()).getMessage(), "Slider ticks overlap each other.")) {
                                    overlapReported = true;
                                }
                            }
                            // The new error is added and the collector is notified only when no
                            // matching error was found.
                            if (!overlapReported) {
                                ErrorCollector currentCollector = binding.errorCollector;
                                if (currentCollector != null) {
                                    Throwable overlapError = new Throwable("Slider ticks overlap each other.");
                                    currentCollector.errors.add(overlapError);
                                    currentCollector.notifyChanged();
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
