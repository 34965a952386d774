/*
 * Tells DiffUtil how two snapshots of the result list differ.
 */
package app.model

import androidx.recyclerview.widget.DiffUtil

class ResultDiffCallback(val oldItems: List<*>, val newItems: List<*>) : DiffUtil.Callback() {
	override fun getOldListSize() = oldItems.size

	override fun getNewListSize() = newItems.size

	/**
	 * Uses ResultItem.equals, so two entries match when they share the input Uri and the output
	 * name.
	 */
	override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition] == newItems[newPosition]

	override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
		// The casts fail if a list holds anything but ResultItem. progress is not compared, so a
		// progress change alone does not rebind the row.
		val old = oldItems[oldPosition] as ResultItem
		val new = newItems[newPosition] as ResultItem
		return old.status == new.status && old.outputSize == new.outputSize && old.savedPercent == new.savedPercent
	}
}
