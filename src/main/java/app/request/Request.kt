/*
 * Lets callers pass a piece of work as a lambda, which RequestService runs off the main thread.
 */
package app.request

/** A piece of work whose result is what [run] returns. */
fun interface Request {
	fun run(): Any?
}
