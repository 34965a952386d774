package app.model

import androidx.recyclerview.widget.DiffUtil

class ResultDiffCallback(val oldItems: List<*>, val newItems: List<*>) : DiffUtil.Callback() {
	override fun getOldListSize() = oldItems.size

	override fun getNewListSize() = newItems.size

	override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
		(oldItems[oldPosition] as ResultItem).inputUri == (newItems[newPosition] as ResultItem).inputUri

	override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition] == newItems[newPosition]
}
