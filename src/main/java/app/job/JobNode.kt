/*
 * A job completion node that is also a (Throwable?) -> Unit handler. dispose detaches it from its
 * job: if the node is the job's whole state, it swaps that state to EMPTY_ACTIVE; if the job holds
 * a node list, it unlinks the node with compare-and-set.
 */
package app.job

import app.internal.LockFreeLinkedListNode
import app.internal.Removed

abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
	lateinit var job: JobSupport

	override val list: NodeList?
		get() = null

	override fun dispose() {
		val job = this.job
		while (true) {
			val state = job.state
			if (state !is JobNode) {
				if (state is Incomplete && state.list != null) {
					// Unlink this node: mark its successor as removed, then repair the back link
					while (true) {
						val next = this.next
						if (next is Removed || next === this) return
						next as LockFreeLinkedListNode
						val removed = LockFreeLinkedListNode.removedRefUpdater.get(next) as Removed?
							?: Removed(next).also { LockFreeLinkedListNode.removedRefUpdater.lazySet(next, it) }
						// If another thread changed next in the meantime, the CAS fails and the
						// loop rereads next.
						if (LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
							next.correctPrev()
							return
						}
					}
				}
				return
			}
			// The state is a different single node, so this node is not attached and there is
			// nothing to remove.
			if (state !== this) return
			// On CAS failure the state changed concurrently, so the outer loop rereads it.
			if (JobSupport.stateUpdater.compareAndSet(job, state, EMPTY_ACTIVE)) return
		}
	}

	abstract fun onCancellation(cause: Throwable?)

	override fun isActive() = true

	open fun getParent(): Job = job

	override fun toString() = "${this::class.java.simpleName}@$hexAddress[job@${job.hexAddress}]"
}
