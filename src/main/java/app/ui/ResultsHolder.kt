/*
 * Holds process-wide state in a singleton object, so the state lasts as long as the process, not
 * as long as any one activity.
 */
package app.ui

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.model.ResultItem
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * What the picker, the worker and the screens share: the item list, the queue of items still to
 * process, the worker thread and its progress.
 */
object ResultsHolder {
	/**
	 * Reading it before it is assigned throws UninitializedPropertyAccessException.
	 */
	lateinit var context: Context
	@JvmField var cacheDir: File? = null
	@JvmField var contentResolver: ContentResolver? = null
	@JvmField var preprocessLibraryPath: String? = null
	@JvmField var img2svgLibraryPath: String? = null

	/** Every picked item, in the order picked; observers get the list after each change. */
	@JvmField val items = MutableLiveData(ArrayList<ResultItem>())

	/**
	 * A thread-safe queue, so items can be added on one thread and taken on another.
	 */
	@JvmField val pending = LinkedBlockingQueue<ResultItem>()

	@JvmField var worker: Thread? = null

	/** (what, count): what 2 while items are processing, with the count still to do; 1 when done. */
	@JvmField val loadProgress = MutableLiveData<Pair<Int, Int>>()

	/**
	 * Set to true when a banner loads and to false for a subscriber. AdLoadCallback turns it into
	 * the container's visibility.
	 */
	@JvmField val adLive = MutableLiveData<Any?>()
}
