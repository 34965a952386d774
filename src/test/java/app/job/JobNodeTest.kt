/*
 * Tests JobNode.dispose against the three shapes a job's state takes here: one node as the whole
 * state, a NodeList ring, and any other value. Every node from node() is tied to the one shared
 * JobSupport, and its empty handlers leave unlinking as the only effect the tests observe.
 */
package app.job

import app.internal.Removed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class JobNodeTest {
	private val job = JobSupport()

	private fun node() = object : JobNode() {
		override fun onCancellation(cause: Throwable?) {}
		override fun invoke(cause: Throwable?) {}
	}.also { it.job = job }

	@Test
	fun disposeResetsSingleNodeJob() {
		val node = node()
		job.state = node
		node.dispose()
		assertSame(EMPTY_ACTIVE, job.state)
	}

	@Test
	fun disposeUnlinksNodeFromList() {
		val list = NodeList()
		val a = node()
		val b = node()
		// The ring is circular and doubly linked, with the NodeList as its sentinel, so both ends
		// point back at list.
		list.next = a; a.prev = list; a.next = b; b.prev = a; b.next = list; list.prev = b
		job.state = list
		a.dispose()
		assertTrue(a.next is Removed)
		assertSame(b, list.next)
		assertSame(list, b.prev)
		// Disposing a again must leave the ring alone; after b is disposed, the sentinel points at
		// itself on both sides.
		a.dispose()
		b.dispose()
		assertSame(list, list.next)
		assertSame(list, list.prev)
	}

	@Test
	fun disposeLeavesFinishedJobAndOtherNode() {
		val a = node()
		val b = node()
		job.state = b
		// a was never the state, so disposing it leaves b in place; a non-node state such as a
		// string is left alone as well.
		a.dispose()
		assertSame(b, job.state)
		job.state = "finished"
		b.dispose()
		assertEquals("finished", job.state)
	}
}
