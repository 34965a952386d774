/*
 * Runs FetchCoroutine.fetch inside runBlocking and checks that it returns the request's result, or
 * null when no request is given.
 */
package app.sync

import app.request.Request
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FetchCoroutineTest {
	@Test
	fun fetchExecutesRequestAndPassesNullOn() = runBlocking {
		assertEquals("fetched", FetchCoroutine(DataSource(), Request { "fetched" }).fetch())
		assertNull(FetchCoroutine(DataSource(), null).fetch())
	}
}
