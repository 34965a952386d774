package net.garnovan.android.image2svg.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import binder.ServiceBinder
import com.google.android.gms.internal.base.a_2
import com.vungle.ads.internal.network.m_2
import d0.t_2
import e0.j_2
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
	private lateinit var notificationBuilder: t_2
	private val binder = ServiceBinder(this)

	override fun onCreate() {
		super.onCreate()
		Log.d("ConvService", "onCreate")

		notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		val notificationTitle = getString(R.string.app_name)
		val notificationIntent = Intent(applicationContext, MainActivity::class.java).apply {
			action = Intent.ACTION_VIEW
		}
		// API 31 and later require an explicit mutability flag; older versions pass no flags.
		val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent,
			if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)

		// Channels exist only from O, so older builders get a null channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channelId = "net.garnovan.android.pngopt-1"
			a3.a_2.o()
			val channel =
				a_2.c(getString(R.string.app_name))
					.apply {
						description = notificationTitle
					}
			a_2.r(channel)
			a_2.B(channel)
			a_2.D(channel)
			notificationManager.createNotificationChannel(channel)

			notificationBuilder = t_2(applicationContext, channelId)
				.apply {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						r = 1
					}
				}
		} else {
			notificationBuilder = t_2(applicationContext, null)
		}
		notificationBuilder.apply {
			p = j_2.getColor(applicationContext, R.color.color_primary)
			g = pendingIntent
			t.icon = 2131230943
			t.defaults = 0
			d(2)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		Log.d("ConvService", "onDestroy")
		ResultsHolder.loadProgress.removeObservers(this)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			m_2.r(this)
		} else {
			stopForeground(true)
		}
		val mainApplication = application as MainApplication
		try {
			// Unbinding a connection that is not bound throws IllegalArgumentException; it is
			// ignored so service is still cleared.
			mainApplication.unbindService(mainApplication.serviceConnection!!)
		} catch (e: IllegalArgumentException) {
		}
		mainApplication.service = null
	}

	/**
	 * what 2 shows the processing text for total and re-posts notification 1; any other value
	 * clears the text and calls startForeground with the same id 1. Exceptions are swallowed so a
	 * failed notification never reaches the caller.
	 */
	fun updateProgress(what: Int, total: Int) {
		try {
			Log.e("ConvService", "handleMessage: $what")
			val contentInfo = when (what) {
				2 -> {
					val notiText = getString(R.string.processing, total)
					notificationBuilder.c(notiText)
					""
				}
				else -> {
					notificationBuilder.c("")
					null
				}
			}.apply {
				Log.d("ConvService", "noti: what=$what, total=$total, contentInfo=$this")
			}
			// A null contentInfo means the non-progress branch was taken.
			if (contentInfo == null) {
				Log.d("ConvService", "+++ startForeground")
				startForeground(1, notificationBuilder.a())
			} else {
				Log.d("ConvService", "+++ update text")
				notificationBuilder = notificationBuilder
					.apply {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) m = t_2.b(contentInfo) else i = t_2.b(contentInfo)
					}
				notificationManager.notify(1, notificationBuilder.a())
			}
		} catch (e: Exception) {
		}
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		super.onStartCommand(intent, flags, startId)

		if (intent?.getBooleanExtra(EXTRA_START_NOTIFICATION, false) == true) {
			Log.d("ConvService", "EXTRA_START_NOTIFICATION")
			// Goes foreground before observing, since a service started for the foreground must
			// call startForeground promptly.
			updateProgress(1, 0)
			ResultsHolder.loadProgress
				.observe(this, LiveDataObserver(2) { message, total -> updateProgress(message, total) })
		} else if (intent?.getBooleanExtra(EXTRA_STOP_NOTIFICATION, false) == true) {
			Log.d("ConvService", "EXTRA_STOP_NOTIFICATION")
			stopNotification()
		}
		// After a kill the system may restart with a null intent, which the null-safe checks above
		// leave as a no-op.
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
			m_2.r(this)
		} else {
			stopForeground(true)
		}
	}

}
