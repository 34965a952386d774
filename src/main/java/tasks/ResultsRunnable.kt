/*
 * Drains holder.pending on one worker. Each item still in the list goes to status 1, is optimized,
 * then ends at 2 or 3, and the list plus a count of unfinished items is posted after each change.
 * optimize copies the input to a cache file and runs the preprocess tool, then the img2svg tool,
 * as separate processes. It then writes the result to outputUri, or to a new document in
 * outputFolder when outputUri is null.
 */
package tasks

import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import app.model.ResultItem
import app.ui.ResultsHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import util.Utils

/**
 * The worker: takes the pending items one at a time, runs the two native tools over a copy of
 * each and writes the result to the target folder, or over the input when outputUri is set.
 */
class ResultsRunnable(val holder: ResultsHolder, val kind: Int) : Runnable {

	override fun run() {
		while (true) {
			val item = holder.pending.poll() ?: break
			// A removed item is cancelled and stays so. Rows hold copies, so a tapped row takes the
			// item off the list without flagging this one.
			if (item.removed || synchronized(holder.items) { holder.items.value!!.none { it === item } }) continue
			item.status = 1
			publish()
			// Any Exception ends this item at 3, and the loop moves on to the next.
			item.status = try {
				optimize(item)
				2
			} catch (e: Exception) {
				Log.w("ResultsRunnable", "cannot optimize ${item.name}", e)
				3
			}
			publish()
		}
		// No worker is left, so the next pick starts a new one.
		holder.worker = null
		holder.loadProgress.postValue(1 to 0)
	}

	private fun optimize(item: ResultItem) {
		val resolver = holder.contentResolver!!
		val input = File.createTempFile("input", ".png", holder.cacheDir)
		val stripped = File.createTempFile("stripped", ".png", holder.cacheDir)
		val output = File.createTempFile("output", ".png", holder.cacheDir)
		try {
			(resolver.openInputStream(Uri.parse(item.inputUri)) ?: throw FileNotFoundException(item.inputUri)).use { source ->
				input.outputStream().use { source.copyTo(it) }
			}
			runTool(holder.preprocessLibraryPath!!, input, stripped)
			runTool(holder.img2svgLibraryPath!!, stripped, output)
			val target = if (item.outputUri != null) Uri.parse(item.outputUri)
			else DocumentsContract.createDocument(resolver, item.outputFolder!!.uri, "image/png", item.outputName)
				?: throw FileNotFoundException(item.outputName)
			(resolver.openOutputStream(target, "wt") ?: throw FileNotFoundException(target.toString())).use { sink ->
				output.inputStream().use { it.copyTo(sink) }
			}
			item.outputBytes = output.length()
			item.outputSize = Utils.formatSize(item.outputBytes)
			// For 1000 bytes in and 400 out this gives 60.0. A larger output gives a negative
			// value, and an empty input divides by zero in float, giving NaN or an infinity.
			item.savedPercent = 100f * (input.length() - output.length()) / input.length()
		} finally {
			// Runs whether copying or a tool fails, so each attempt's temp files are removed even
			// on failure.
			input.delete()
			stripped.delete()
			output.delete()
		}
	}

	private fun runTool(tool: String, input: File, output: File) {
		val process = ProcessBuilder(tool, input.path, output.path).redirectErrorStream(true).start()
		// Reading all output before waitFor keeps a chatty tool from blocking on a full pipe;
		// stderr is merged into the same stream.
		val message = process.inputStream.bufferedReader().readText()
		val code = process.waitFor()
		if (code != 0) throw IOException("$tool exited with $code: $message")
	}

	/** Posts the list and, while items wait or convert, their count. */
	private fun publish() {
		val items = holder.items.value!!
		// For example, statuses 2, 1 and 0 count 2, which is posted as (2, 2).
		val processing = synchronized(holder.items) { items.count { it.status == 0 || it.status == 1 } }
		holder.items.postValue(items)
		holder.loadProgress.postValue(2 to processing)
	}
}
