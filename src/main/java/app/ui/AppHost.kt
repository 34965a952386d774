package app.ui

/**
 * What the screens that talk to the notification service offer.
 */
interface AppHost {
	/** Runs a service action: starting the service binds it first when needed. */
	fun whenBound(action: () -> Unit) = action()
}
