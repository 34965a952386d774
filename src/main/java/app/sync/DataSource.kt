/*
 * Pairs a data source with a service that moves each request onto the IO dispatcher and suspends
 * the caller until the request returns.
 */
package app.sync

import app.request.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where requests are fetched from. */
class DataSource(val service: RequestService = RequestService())

/** Runs requests on the IO dispatcher; a null request runs nothing and gives null. */
class RequestService {
	/**
	 * An exception thrown by run propagates to the caller of execute.
	 */
	suspend fun execute(request: Request?): Any? = withContext(Dispatchers.IO) { request?.run() }
}
