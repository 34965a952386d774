/*
 * Keeps one ongoing notification, with id 1, on a single builder that is reused across updates. A
 * start intent promotes the service to the foreground and feeds ResultsHolder.loadProgress updates
 * into updateProgress. A stop intent or onDestroy drops that observer and removes the
 * notification. Because the builder is shared, text set by one update stays until a later update
 * overwrites it.
 */
package net.garnovan.android.image2svg.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import binder.ServiceBinder
import net.garnovan.android.image2svg.MainActivity
import net.garnovan.android.image2svg.MainApplication
import net.garnovan.android.pngopt.R
import ui.LiveDataObserver
import app.ui.ResultsHolder

class NotificationService : LifecycleService() {
	companion object {
		const val EXTRA_START_NOTIFICATION = "Extra.StartNotification"
		const val EXTRA_STOP_NOTIFICATION = "Extra.StopNotification"
	}

	private lateinit var notificationManager: NotificationManager
	private lateinit var notificationBuilder: NotificationCompat.Builder
	private val binder = ServiceBinder(this)

	override fun onCreate() {
		super.onCreate()
		Log.d("ConvService", "onCreate")

		notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		val notificationTitle = getString(R.string.app_name)
		val notificationIntent = Intent(applicationContext, MainActivity::class.java).apply {
			action = Intent.ACTION_VIEW
		}
		// From API 31 on, every PendingIntent must state its mutability. Older versions get no
		// flags. Tapping the notification opens MainActivity with ACTION_VIEW.
		val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent,
			if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)

		// Notification channels exist only from O on. This channel has low importance and no
		// badge, lights or vibration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channelId = "net.garnovan.android.pngopt-1"
			val channel =
				NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
					.apply {
						description = notificationTitle
					}
			channel.setShowBadge(false)
			channel.enableLights(false)
			channel.enableVibration(false)
			notificationManager.createNotificationChannel(channel)

			notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
		} else {
			@Suppress("DEPRECATION")
			notificationBuilder = NotificationCompat.Builder(applicationContext)
		}
		notificationBuilder.apply {
			setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
			setContentIntent(pendingIntent)
			setSmallIcon(R.drawable.ic_notification)
			// Zero defaults means no default sound, vibration or lights. Ongoing stops the user
			// from swiping the notification away.
			setDefaults(0)
			setOngoing(true)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		Log.d("ConvService", "onDestroy")
		ResultsHolder.loadProgress.removeObservers(this)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
		} else {
			stopForeground(true)
		}
		val mainApplication = application as MainApplication
		// unbindService throws IllegalArgumentException when this connection is not bound. That
		// case is ignored so teardown can go on.
		try {
			mainApplication.unbindService(mainApplication.serviceConnection!!)
		} catch (e: IllegalArgumentException) {
		}
		mainApplication.service = null
	}

	fun updateProgress(what: Int, total: Int) {
		try {
			Log.e("ConvService", "handleMessage: $what")
			// A what of 2 fills in the processing text with total and yields an empty string. Any
			// other value clears the text and yields null; onStartCommand passes 1, for example.
			val contentInfo = when (what) {
				2 -> {
					val notiText = getString(R.string.processing, total)
					notificationBuilder.setContentText(notiText)
					""
				}
				else -> {
					notificationBuilder.setContentText("")
					null
				}
			}.apply {
				Log.d("ConvService", "noti: what=$what, total=$total, contentInfo=$this")
			}
			// Null posts the notification through startForeground, which meets the
			// startForegroundService obligation. An empty string replaces notification 1 through
			// notify, setting it as sub text on N and newer.
			if (contentInfo == null) {
				Log.d("ConvService", "+++ startForeground")
				startForeground(1, notificationBuilder.build())
			} else {
				Log.d("ConvService", "+++ update text")
				notificationBuilder = notificationBuilder
					.apply {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) setSubText(contentInfo) else setContentInfo(contentInfo)
					}
				notificationManager.notify(1, notificationBuilder.build())
			}
		} catch (e: Exception) {
		}
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		super.onStartCommand(intent, flags, startId)

		// The service goes foreground at once, then observes with itself as lifecycle owner.
		// LiveData drops that observer by itself when the service is destroyed.
		if (intent?.getBooleanExtra(EXTRA_START_NOTIFICATION, false) == true) {
			Log.d("ConvService", "EXTRA_START_NOTIFICATION")
			updateProgress(1, 0)
			ResultsHolder.loadProgress
				.observe(this, LiveDataObserver(2) { message, total -> updateProgress(message, total) })
		} else if (intent?.getBooleanExtra(EXTRA_STOP_NOTIFICATION, false) == true) {
			Log.d("ConvService", "EXTRA_STOP_NOTIFICATION")
			stopNotification()
		}
		// START_STICKY lets the system recreate the service after it is killed, passing a null
		// intent, which matches neither branch.
		return START_STICKY
	}

	override fun onBind(intent: Intent): IBinder {
		super.onBind(intent)
		return binder
	}

	fun stopNotification() {
		Log.d("ConvService", "stopNotification")
		ResultsHolder.loadProgress.removeObservers(this)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
		} else {
			stopForeground(true)
		}
	}

}
