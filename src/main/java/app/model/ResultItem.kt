/*
 * Models one picked image and the outcome of its conversion. The mutable fields change while the
 * item is processed.
 */
package app.model

import storage.UriFile

/**
 * One picked PNG. status: 0 waiting, 1 converting, 2 done, 3 failed, 4 cancelled. outputUri is
 * the input Uri when the original is overwritten, otherwise null. Two items are the same item when
 * they read the same input into the same output name; copies of an item stay equal to it.
 */
class ResultItem(
	@JvmField val name: String,
	@JvmField val inputUri: String,
	@JvmField val outputName: String,
	@JvmField val outputFolder: UriFile?,
	@JvmField val outputUri: String?,
	@JvmField var status: Int,
	@JvmField val inputBytes: Long,
	@JvmField val inputSize: String,
	@JvmField var outputBytes: Long,
	@JvmField var outputSize: String,
	@JvmField var savedPercent: Float,
) {
	/**
	 * Not part of equals or the diff, so changing it alone does not change how the item is
	 * matched.
	 */
	@JvmField var removed = false
	@JvmField var progress = 0

	override fun equals(other: Any?) = other is ResultItem && other.inputUri == inputUri && other.outputName == outputName

	/**
	 * Hashes the same two fields that equals compares, so equal items share a hash and work as map
	 * keys.
	 */
	override fun hashCode() = inputUri.hashCode() * 31 + outputName.hashCode()
}
