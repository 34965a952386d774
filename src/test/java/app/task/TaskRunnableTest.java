/*
 * Drives TaskRunnable through each of its numbered task types under Robolectric. Each case passes
 * a payload, an extra, a target and the type code, then checks what got, the views, the database
 * or the log hold afterwards. Results that arrive through callbacks all land in got, so each
 * test's final assertEquals also checks the order of delivery. Work posted to a main-looper
 * Handler shows up only after the looper shadow is idled, which is why idle() comes before the
 * asserts that depend on it.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.media.AudioManager;
import android.os.*;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;


import ads.*;
import core.Sdk;
import errors.ErrorCollector;
import fonts.FontCallbackHolder;
import form.SliderBinding;
import handler.ItemHandler;
import item.Item;
import listener.AdListener;
import processing.WorkToken;
import runtime.RuntimeArgs;
import slider.SliderView;

import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects every callback result in arrival order; each test compares its whole content at the
     * end, and adTasks clears it between phases.
     */
    private final List<Object> got = new ArrayList<>();

    private static JsonData json(String text) throws Exception {
        return new JsonData(new JSONObject(text));
    }

    /**
     * Every task built here passes 0 as the last constructor argument; tests that need the three-
     * or four-argument constructors build the TaskRunnable themselves.
     */
    private void run(Object payload, Object extra, Object target, int type) {
        new TaskRunnable(payload, extra, target, type, 0).run();
    }

    @Test
    public void fontValueAsyncTasks() {
        // 0: the typeface goes to the holder's styler, and is dropped when there is none.
        FontCallbackHolder holder = new FontCallbackHolder(got::add);
        // Only the holder's target decides where the typeface goes, so after it is cleared SERIF
        // never reaches got and the final list holds MONOSPACE alone.
        run(holder, Typeface.MONOSPACE, null, 0);
        holder.target = null;
        run(holder, Typeface.SERIF, null, 0);
        // 1: the value goes to the consumer; 2: the callable's result, null when it throws, too.
        callback.ValueConsumer<Object> consumer = got::add;
        run(consumer, "value", null, 1);
        Handler handler = new Handler(Looper.getMainLooper());
        // The handler is the target here, so "called" and then null reach the consumer only after
        // the main looper is idled below.
        run((Callable<Object>) () -> "called", consumer, handler, 2);
        run((Callable<Object>) () -> { throw new IOException(); }, consumer, handler, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // 3: the processor gets the token and the args; a null processor is rejected.
        WorkToken token = new WorkToken();
        RuntimeArgs args = new RuntimeArgs();
        // Type 3 uses the three-argument constructor; the lambda stores token and args together as
        // one list entry in got.
        new TaskRunnable((t, a) -> got.add(asList(t, a)), token, args).run();
        assertEquals(asList(Typeface.MONOSPACE, "value", "called", null, asList(token, args)), got);
        // The null check is made in the constructor, so the task is never built or run.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(null, token, args));
    }

    @Test
    public void adTasks() throws Exception {
        // 4, timeout <= 0: sources read as they are, duration -1, no context: no audio; Base64.
        AdController controller = Sdk.controller();
        DeviceInfo device = controller.getDeviceInfo();
        // The session state gets an app key, which the expected plain output carries, and
        // ads_to_restore, which it does not.
        controller.getSessionState().data.json.put("ads_to_restore", 2).put("app", "x");
        // The extra signals hold only an empty string, list and object, and none of these keys
        // appears in the expected plain output.
        controller.extraSignals = json("{\"empty\":\"\",\"list\":[],\"map\":{}}");
        device.firstSource.data = json("{\"first\":1}");
        SignalsRequest request = new SignalsRequest(got::add);
        // With no SDK context the audio state cannot be read, so the first result has device_audio
        // false.
        Sdk.context = null;
        // The result goes to the request's callback, so got.get(0) is this run's Base64 string.
        run(controller, request, null, 4);
        // Timeout > 0: the ready source is read, the one not ready gives nothing in time, the
        // active session its duration; compressed.
        controller.signalsTimeoutMs = 500;
        // An active session adds session_duration, and compression wraps the JSON in GZIP before
        // Base64, which is why got.get(1) is unzipped below.
        controller.sessionActive = controller.compressSignals = true;
        // set readies the second source, while the first only had its data field written, so under
        // a timeout zipped has second and no first key.
        device.secondSource.set(json("{\"second\":2}"));
        Sdk.context = context;
        // A music volume of 5 gives device_audio true in the compressed result.
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        run(controller, request, null, 4);
        // Idling lets the timed run deliver its result, so both strings are in got before they are
        // decoded.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject plain = new JSONObject(new String(Base64.decode((String) got.get(0), 0)));
        assertEquals("{\"app\":\"x\",\"first\":1,\"session_duration\":-1,\"signals_count\":1,\"device_audio\":false}",
                plain.toString().replaceAll("\"(os_name|manufacturer|device_api)\":[^,]*,", ""));
        JSONObject zipped = new JSONObject(new String(new GZIPInputStream(new ByteArrayInputStream(Base64.decode((String) got.get(1), 0))).readAllBytes()));
        assertEquals(asList(false, true, 2, 2, true), asList(zipped.has("first"), zipped.has("session_duration"),
                zipped.get("second"), zipped.get("signals_count"), zipped.get("device_audio")));
        // Cleared so the later assertEquals on got sees only the session and dispatch results.
        got.clear();

        // 6: ids copied, OMID manager made from iab and started, listener told; no iab, no
        // manager; a start that throws is logged, and skipped in state 2.
        AdListener listener = new AdListener() {
            public void onLoaded(AdSession session) { got.add(session.adId); }
            public void onClosed(AdSession session) { got.add("closed"); }
        };
        AdSession first = new AdSession("s1", listener), second = new AdSession("s2", listener);
        // The ad_id "a" is copied onto first and reported through onLoaded as got's first entry;
        // state 2 is what the successful start leaves.
        run(new AdMessage(json("{\"iab\":{\"partner\":\"p\"},\"ad_id\":\"a\"}")), first, listener, 6);
        assertEquals(2, first.omidManager.state);
        run(new AdMessage(new JsonData()), second, listener, 6);
        assertNull(second.omidManager);
        // Each of the three runs on second reports its ad id through onLoaded, and none of those
        // messages has ad_id, which gives the three "" entries in got.
        AdMessage noPartner = new AdMessage(json("{\"iab\":{\"vendor\":\"v\"}}"));
        run(noPartner, second, listener, 6);
        // With state 2 forced, the next run skips the start, so only the earlier failing start is
        // logged.
        second.omidManager.state = 2;
        run(noPartner, second, listener, 6);
        assertEquals(1, ShadowLog.getLogsForTag("AdSdk").size());
        // 5: the session is closed, told once, unregistered, its container released.
        FrameLayout parent = new FrameLayout(context);
        parent.addView(first.container = new View(context));
        // Registering first under s1 lets the close remove it from the registry.
        controller.getSessionRegistry().sessions.put("s1", first);
        AdContainerManager containers = new AdContainerManager();
        run(containers, "closed", first, 5);
        // The second close adds no second "closed" to got, so the listener is told once per
        // session.
        run(containers, "closed", first, 5);
        // Releasing means the container is taken out of its parent and the field is set to null.
        assertTrue(first.closed && parent.getChildCount() == 0 && first.container == null);
        assertTrue(controller.getSessionRegistry().sessions.isEmpty());
        // 5 in the ad activity: the message goes to all its type's listeners (7), past one that throws.
        controller.getDispatcher().listeners.put("close", new ArrayList<>(asList(m -> got.add(m.data.isEmpty()),
                m -> { throw new IllegalStateException(); }, m -> got.add("late"))));
        // With an AdActivity as context, type 5 for second goes through the "close" listeners
        // rather than the teardown used for first.
        Sdk.context = new AdActivity();
        run(containers, "close", second, 5);
        assertEquals(asList("a", "", "", "", "closed", true, "late"), got);
        // 8: aurora or plain module, with the dispatcher's next id, loaded and registered.
        controller.getDispatcher().nextModuleId = 5;
        run(context, new AdMessage(json("{\"type\":\"aurora\"}")), controller, 8);
        run(context, new AdMessage(new JsonData()), controller, 8);
        assertTrue(controller.modules.get(5) instanceof AuroraModule && controller.modules.get(5).loaded);
        // The exact class check shows that a message without type builds a plain AdModule, not a
        // subclass.
        assertSame(AdModule.class, controller.modules.get(6).getClass());
    }

    @Test
    public void rowViewAndSliderTasks() {
        // 9: the row is written with its values.
        try (SQLiteDatabase database = SQLiteDatabase.create(null)) {
            database.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)");
            ContentValues values = new ContentValues();
            // A value with an apostrophe must come back unchanged from the written row.
            values.put("name", "it's");
            new TaskRunnable(new DatabaseWriter(database), "t", values, 9).run();
            assertEquals("it's", android.database.DatabaseUtils.stringForQuery(database, "SELECT name FROM t", null));
        }
        // 10 checks the tracker only; 11, 12: a URL and content loaded in the WebView.
        run(null, new View(context), new view.ViewTracker(), 10);
        WebView webView = new WebView(context);
        run(webView, "https://example.com/", null, 11);
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        run(webView, "<p>hi</p>", new web.WebContentLoader(), 12);
        // The shadow records content loaded through loadDataWithBaseURL, which is where the
        // loader's content appears.
        assertEquals("<p>hi</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // 13: the handler gets the item and the message's text; 14: the callback the width.
        Item item = new Item();
        run((ItemHandler) (i, text) -> got.add(asList(i, text)), new message.TextMessage("text"), item, 13);
        View view = new View(context);
        // Laid out 120 px wide, so the callback receives 120.
        view.layout(0, 0, 120, 10);
        run(null, (function.Callback<Object>) got::add, view, 14);

        // Default: 4 px ticks over a range of 100 overlap on a 300 px slider: reported once;
        // without tick drawables nothing is checked.
        ShapeDrawable tick = new ShapeDrawable();
        tick.setIntrinsicWidth(4);
        SliderView slider = new SliderView(context, 0, 100, tick, null);
        slider.layout(0, 0, 300, 10);
        ErrorCollector errors = new ErrorCollector();
        // Each collected error notifies this listener, so the single "told" in got marks the
        // single report.
        errors.listeners.add(() -> got.add("told"));
        run(null, slider, new SliderBinding(errors), 15);
        run(null, slider, new SliderBinding(errors), 15);
        run(null, new SliderView(context, 0, 100, null, null), new SliderBinding(errors), 15);
        // The error list's toString shows one Throwable carrying the overlap message.
        assertEquals("[java.lang.Throwable: Slider ticks overlap each other.]", errors.errors.toString());
        assertEquals(asList(asList(item, "text"), 120, "told"), got);
    }
}
