/*
 * Checks that a StateController over a ChargingTracker reports the charging state to each
 * WorkObserverCoroutine and keeps the battery receiver registered only while at least one observer
 * runs. Each observer runs in a conflated produce channel, so receive gives its latest value;
 * cancelling the channel ends the observer, and yield gives the cancellation a turn to remove the
 * listener before counts are checked.
 */
package app.work

import android.content.Intent
import android.os.BatteryManager
import app.work.tracker.ChargingTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkObserverCoroutineTest {
	@Test
	fun observersGetTrackedStateUntilLastCloses() = runBlocking {
		val app = RuntimeEnvironment.getApplication()
		// A sticky battery intent with AC power makes the tracker's first reading true.
		app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
		val controller = StateController(ChargingTracker(app))
		fun observe() = produce<Any?>(capacity = Channel.CONFLATED) { WorkObserverCoroutine(controller, this).observe() }
		fun tracking() = shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) }

		val first = observe()
		assertEquals(true, first.receive())
		assertEquals(true, tracking())
		val second = observe()
		assertEquals(true, second.receive())
		first.cancel()
		yield()
		assertEquals(1, controller.tracker.listeners.size)
		assertEquals(true, tracking())
		second.cancel()
		yield()
		assertEquals(0, controller.tracker.listeners.size)
		assertEquals(false, tracking())
	}
}
