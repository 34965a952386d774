/*
 * Defines a job's state model. A job starts in the shared EMPTY_ACTIVE value and changes state
 * through stateUpdater by compare-and-set. A NodeList is its own list and is always active.
 * EMPTY_ACTIVE is active and has no list.
 */
package app.job

import app.internal.LockFreeLinkedListNode
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

interface Job

interface DisposableHandle {
	fun dispose()
}

/** A job state that is not finished: a single node, a list of nodes, or empty. */
interface Incomplete {
	fun isActive(): Boolean
	val list: NodeList?
}

/** The head of the list of a job's nodes. */
class NodeList : LockFreeLinkedListNode(), Incomplete {
	override fun isActive() = true
	override val list: NodeList
		get() = this
}

/** The state of an active job with no nodes. */
@JvmField
val EMPTY_ACTIVE: Incomplete = object : Incomplete {
	override fun isActive() = true
	override val list: NodeList?
		get() = null
	override fun toString() = "Empty{Active}"
}

/**
 * Gives an object's identity hash in hex, for messages that tell instances apart.
 */
val Any.hexAddress: String
	get() = Integer.toHexString(System.identityHashCode(this))

/**
 * A job whose state is EMPTY_ACTIVE, a single [JobNode], a [NodeList], or any other value once
 * it has finished.
 */
open class JobSupport : Job {
	// Volatile, so every thread reads the latest state. Atomic changes go through stateUpdater.
	@JvmField @Volatile var state: Any? = EMPTY_ACTIVE

	companion object {
		@JvmField
		val stateUpdater: AtomicReferenceFieldUpdater<JobSupport, Any> =
			AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "state")
	}
}
