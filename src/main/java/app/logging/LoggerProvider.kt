/*
 * Creates a new Logger on every call. Nothing is cached, so two calls with the same name give two
 * instances.
 */
package app.logging

import app.log.Logger

object LoggerProvider {
	/** A logger tagged with name ("App" when there is none). */
	@JvmStatic fun getLogger(name: String?): Logger = Logger(name ?: "App")
}
