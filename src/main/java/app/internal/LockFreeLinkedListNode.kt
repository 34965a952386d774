/*
 * Provides the link fields and atomic updaters for a list whose nodes change by compare-and-set
 * instead of locks. NodeList in JobSupport builds on it.
 */
package app.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A node of a circular doubly linked list. A node is removed by setting its next to a [Removed]
 * wrapper of its successor; the successor's [correctPrev] then unlinks it from its predecessor.
 */
open class LockFreeLinkedListNode {
	/**
	 * A new node links to itself both ways, forming a one-node circle. next is typed Any so it can
	 * hold a Removed marker.
	 */
	@JvmField @Volatile var next: Any = this
	@JvmField @Volatile var prev: LockFreeLinkedListNode = this
	/** The one [Removed] wrapper of this node, made when its predecessor is removed. */
	@JvmField @Volatile var removedRef: Removed? = null

	/** Points the nearest live predecessor past the removed nodes before this one, and back. */
	fun correctPrev() {
		while (true) {
			var prev = this.prev
			// Steps back over every predecessor whose next is marked Removed, and stops at the
			// first live one.
			while (prev.next is Removed) prev = prev.prev
			val next = prev.next
			// A failed CAS means the predecessor changed; walk back again.
			if (next === this || nextUpdater.compareAndSet(prev, next, this)) {
				// The back link is written only after the forward link is confirmed.
				this.prev = prev
				return
			}
		}
	}

	companion object {
		@JvmField
		val nextUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any> =
			AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Any::class.java, "next")

		@JvmField
		val removedRefUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Removed> =
			AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode::class.java, Removed::class.java, "removedRef")
	}
}
