package binder

import android.os.Binder
import net.garnovan.android.image2svg.service.NotificationService

/**
 * Hands the bound NotificationService to the app.
 */
class ServiceBinder(val service: NotificationService) : Binder()
