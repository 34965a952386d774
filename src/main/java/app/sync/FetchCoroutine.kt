/*
 * Runs the request, which may be null, through the data source's service inside a suspend call.
 */
package app.sync

import app.request.Request

class FetchCoroutine(
	val dataSource: DataSource,
	val request: Request?
) {
	suspend fun fetch() = with(dataSource) { service.execute(request) }
}
