/*
 * Sends one notification service request for an AppActivity. Kind 0 sends the stop intent and kind
 * 1 sends an intent with the start extra through the application. Any other kind does nothing,
 * which is how SubscriptionLoadAction gets a no-op.
 */
package app.ui

import android.content.Intent
import net.garnovan.android.image2svg.MainApplication
import net.garnovan.android.image2svg.service.NotificationService

class NotificationServiceAction(
    val activity: AppActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.stopNotificationService()
            }
            1 -> {
                val startIntent = Intent(activity, NotificationService::class.java)
                startIntent.putExtra("Extra.StartNotification", true)
                (activity.application as MainApplication).startNotificationService(startIntent)
            }
        }
    }
}
