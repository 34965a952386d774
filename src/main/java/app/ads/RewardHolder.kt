/*
 * Holds the ad that RewardLoadCallback stores on a successful load. ad stays null until then.
 */
package app.ads

/** Kind 0: keeps the rewarded ad a load brought. */
class RewardHolder(val kind: Int) {
	@JvmField var ad: Any? = null
}
