/*
 * Marks a removed node by wrapping its successor. toString shows which node is wrapped.
 */
package app.internal

/** Stands in a removed node's next link, holding the node that follows it. */
class Removed(@JvmField val ref: LockFreeLinkedListNode) {
	override fun toString() = "Removed[$ref]"
}
