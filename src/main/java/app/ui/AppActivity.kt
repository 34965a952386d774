/*
 * Sets up the main screen. onCreate inflates the drawer layout, builds its bindings by hand, and
 * then connects the pickers, navigation, results list, subscriptions, ads and the notification
 * permission prompt. Each result list emitted by ResultsHolder goes to ItemsOrAdCallback, which
 * writes serviceBindCount back to this activity. The lifecycle methods and
 * onServiceConnectionChanged share the resumed flag and the service reference to decide when to
 * request a start or a stop from the notification service. onPause requests a start while
 * serviceBindCount is positive. onResume requests a stop, and so does a connection that arrives
 * while the activity is resumed.
 */
package app.ui

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import app.activity.contract.PickerContract
import app.advertising.AdController
import app.base.BaseActivity
import app.billing.Subscriptions
import app.binding.LayoutBinding
import app.databinding.AppBarMainBinding
import app.databinding.AppContentBinding
import app.listeners.OverwriteCheckListener
import app.navigation.NavigationItemSelected
import app.permission.PermissionResultCallback
import storage.UriFile
import app.toolbar.MenuItemClickListener
import app.toolbar.NavigationClickListener
import app.ui.results.ResultAdapter
import app.viewmodel.MainViewModel
import viewtools.ViewFinder as ViewLookup
import kotlin.jvm.internal.Ref
import net.garnovan.android.image2svg.MainActivity
import net.garnovan.android.image2svg.MainApplication
import net.garnovan.android.image2svg.service.NotificationService
import net.garnovan.android.pngopt.R

@Suppress("LeakingThis")
abstract class AppActivity : BaseActivity(), AppHost {
    /**
     * Created in onCreate from this activity's ViewModelStore. Its prefs supply the overwrite
     * flag, the target folder and the notification prompt choice.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Set once in onCreate: first is the app bar binding and third is the NavigationView.
     * onDestroy reads it, so it relies on onCreate having completed.
     */
    lateinit var binding: LayoutBinding
    /**
     * Registered only on API 33 and above, so it stays null on older releases.
     */
    @JvmField var notificationPermissionLauncher: ActivityResultLauncher<*>? = null
    /**
     * True between onResume and onPause. onServiceConnectionChanged reads it to decide whether a
     * new connection should trigger a stop request.
     */
    @JvmField var resumed = false

    /**
     * Set and cleared only by onServiceConnectionChanged. A non-null value makes onResume request
     * a stop.
     */
    @JvmField var notificationService: NotificationService? = null
    /**
     * Holds the number of items with status 0 or 1, which ItemsOrAdCallback rewrites on every list
     * update. onPause requests the notification only when this is positive.
     */
    @JvmField var serviceBindCount = 0

    /**
     * Holds the ad loaders and the bannerShown flag used by SubscriptionLoadAction. onDestroy
     * destroys every loader it returns.
     */
    @JvmField val adController = AdController()

    /**
     * Stores the service on connect and clears it on disconnect. If the connection arrives while
     * the activity is resumed and NotificationService is listed among running services, a stop
     * request is sent before the reference is stored.
     */
    fun onServiceConnectionChanged(connected: Boolean, service: NotificationService?) {
        Log.d("AppActivity", "+++ service connected=$connected, service=$service")
        this.notificationService = if (connected) {
            if (resumed) {
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Matches running services by class name alone, passing Int.MAX_VALUE as the
                // limit.
                val running = manager.getRunningServices(Int.MAX_VALUE).any { serviceInfo ->
                    val className: String = NotificationService::class.java.name
                    className == serviceInfo.service.className
                }
                if (running) {
                    stopNotificationService()
                }
            }
            service
        } else null
    }

    /**
     * The stop goes through the application's startNotificationService with a stop extra rather
     * than a stopService call, so the service receives it as an ordinary start intent.
     */
    fun stopNotificationService() {
        Log.d("AppActivity", "+++ stopNotificationService")
        val intent = Intent(this, NotificationService::class.java)
        intent.putExtra("Extra.StopNotification", true)
        (application as MainApplication).startNotificationService(intent)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent. The root is later cast to DrawerLayout and passed to
        // setContentView.
        val content = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Views are looked up by ID and bound manually. At the app bar level only the app bar
        // itself, the toolbar, the ad container and the nav view are mandatory, and each missing
        // one throws a NullPointerException naming its resource.
        val main = ViewLookup.findChildViewById(content, R.id.app_bar_main)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.app_bar_main))
        // The nested content layout is optional, but once present all of its views are required.
        val appContent = ViewLookup.findChildViewById(main, R.id.app_content)
        val appContentBinding = if (appContent != null) {
            val buttonSave = ViewLookup.findChildViewById(appContent, R.id.button) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.button))
            val buttonSaveTo = ViewLookup.findChildViewById(appContent, R.id.button_save_to) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.button_save_to))
            val checkBox = ViewLookup.findChildViewById(appContent, R.id.checkbox) as MaterialCheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.checkbox))
            val layoutStatus = ViewLookup.findChildViewById(appContent, R.id.layout_status)
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.layout_status))
            val status = LayoutBinding.bind(layoutStatus)
            val recycler = ViewLookup.findChildViewById(appContent, R.id.recycler_view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.recycler_view))
            val targetText = ViewLookup.findChildViewById(appContent, R.id.text_view_save_to) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.text_view_save_to))
            val targetWrapper = ViewLookup.findChildViewById(appContent, R.id.view_group_save_to) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + appContent.resources.getResourceName(R.id.view_group_save_to))
            AppContentBinding(appContent as LinearLayout, buttonSave, buttonSaveTo, checkBox, status, recycler, targetText, targetWrapper)
        } else {
            null
        }
        // These direct app bar views are optional and go into the binding as null when absent.
        val button = ViewLookup.findChildViewById(main, R.id.button) as MaterialButton?
        val buttonSaveTo = ViewLookup.findChildViewById(main, R.id.button_save_to) as MaterialButton?
        val layoutStatus = ViewLookup.findChildViewById(main, R.id.layout_status)?.let { v -> LayoutBinding.bind(v) }
        val recycler = ViewLookup.findChildViewById(main, R.id.recycler_view) as RecyclerView?
        val recyclerFinished = ViewLookup.findChildViewById(main, R.id.recycler_view_finished) as RecyclerView?
        val targetText = ViewLookup.findChildViewById(main, R.id.text_view_save_to) as MaterialTextView?
        val toolbar = ViewLookup.findChildViewById(main, R.id.toolbar) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: " + main.resources.getResourceName(R.id.toolbar))
        val adContainer = ViewLookup.findChildViewById(main, R.id.view_group_ad_container) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + main.resources.getResourceName(R.id.view_group_ad_container))
        val configWrapper = ViewLookup.findChildViewById(main, R.id.view_group_config) as LinearLayout?
        val appBar = AppBarMainBinding(
            main as LinearLayout,
            appContentBinding,
            button,
            buttonSaveTo,
            layoutStatus,
            recycler,
            recyclerFinished,
            targetText,
            toolbar,
            adContainer,
            configWrapper,
        )
        // The same DrawerLayout is passed twice, once as the root and once as a separate field.
        val drawerLayout = content as DrawerLayout
        val navView = ViewLookup.findChildViewById(content, R.id.nav_view) as NavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.nav_view))
        binding = LayoutBinding(drawerLayout, appBar, drawerLayout, navView)

        setContentView(binding.root as DrawerLayout)
        // The default factory and this activity's store keep one MainViewModel across
        // configuration changes.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[MainViewModel::class.java]

        // The rest of onCreate requires the concrete activity to be MainActivity, because this
        // cast throws for any other subclass.
        val activity = this as MainActivity
        // Activity result launchers must be registered before the activity is started, so both are
        // created during onCreate. sourceLauncher gets callback kind 0 and folderLauncher gets
        // kind 1.
        activity.sourceLauncher = activity.registerForActivityResult(PickerContract(0), PickerResultCallback(activity, 0))
        activity.folderLauncher = activity.registerForActivityResult(PickerContract(), PickerResultCallback(activity, 1))

        val navigation = binding.third as NavigationView
        // API 33 added the PackageInfoFlags overload and deprecated the int variant. A null
        // versionName is shown as empty text.
        navigation.getHeaderView(0).findViewById<MaterialTextView>(R.id.text_view_version).text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }.versionName ?: ""

        navigation.setNavigationItemSelectedListener(NavigationItemSelected(7, this, navigation))
        ((binding.first as AppBarMainBinding).toolbar as MaterialToolbar).setNavigationOnClickListener(NavigationClickListener(this, 8))
        ((binding.first as AppBarMainBinding).toolbar as MaterialToolbar).setOnMenuItemClickListener(MenuItemClickListener(this, 18))

        // Every save control lives in the optional nested content binding, so none of this setup
        // runs when that layout is absent.
        val save = (activity.binding.first as AppBarMainBinding).content as AppContentBinding?
        if (save != null) {
            save.button.setOnClickListener(PickerClickListener(activity, 0))
            save.checkbox.setOnCheckedChangeListener(OverwriteCheckListener(activity, 1))
            // The listener is attached before the stored value is applied, so it also fires when
            // the stored value differs from the checkbox's initial state.
            save.checkbox.isChecked = activity.viewModel.prefs.getBoolean("PngOptOverwrite", false)
            save.buttonSaveTo.setOnClickListener(PickerClickListener(activity, 1))
            try {
                // The stored value is a tree URI, and building a document URI from its tree
                // document ID yields the document for the tree root. Any exception here, including
                // Uri.parse rejecting a missing preference, is swallowed and targetFolder is left
                // as it was.
                Uri.parse(activity.viewModel.prefs.getString("TargetFolder", null)).let { uri ->
                    activity.targetFolder = UriFile(
                        activity,
                        DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)),
                        1
                    )
                }
            } catch (ignore: Exception) {
            }

            // Runs after targetFolder has been restored, so the UI reflects the saved folder.
            activity.updateUi()

            (save.layoutStatus.first as MaterialButton).isEnabled = false
            val items = save.recyclerView
            items.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            items.layoutManager = LinearLayoutManager(activity)
            // With no item animator, the diff updates from ItemsOrAdCallback apply in place
            // without change animations.
            items.itemAnimator = null
            items.adapter = ResultAdapter(
                activity,
                false,
                false,
                CallbackInvoker(0, activity, items),
                ActivityAction(activity, 1),
            )

            // Each emitted list is copied, diffed into the adapter and used to refresh the
            // counters and serviceBindCount. The observer follows this activity's lifecycle.
            ResultsHolder.items.observe(activity, ObserverWrapper(1, ItemsOrAdCallback(items, save, activity, 0)))
        }
        val subscriptions = Subscriptions.shared
        // The BooleanRef belongs to this one action instance, so repeated invocations of it start
        // the rewarded load only once.
        val load = SubscriptionLoadAction(Ref.BooleanRef(), this, subscriptions)
        subscriptions.subscriptionLive.observe(this, ObserverWrapper(0, SubscriptionChangeCallback(subscriptions, this, load)))

        // The notification permission exists from API 33. The launcher is registered whenever that
        // applies, but the explanation dialog appears only when notifications are disabled and
        // don't-ask-again has not been stored. Cancel only dismisses, so the dialog returns on the
        // next onCreate.
        if (Build.VERSION.SDK_INT >= 33) {
            notificationPermissionLauncher =
                registerForActivityResult(PickerContract(1), PermissionResultCallback(21))
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val enabled = manager.areNotificationsEnabled()
            val dontAskAgain = viewModel.prefs.getBoolean("Pref.NotificationPermDontAskAgain", false)
            Log.d("AppActivity", "T+, is notification enabled: $enabled, don't ask again: $dontAskAgain")
            if (!dontAskAgain && !enabled) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.msg_permission_notification_explanaition)
                    .setPositiveButton(android.R.string.ok, DialogClick(this, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.dont_ask_again, DialogClick(this, 1))
                    .create()
                    .show()
            }
        }

        val mainApp = application as MainApplication
        val ping = mainApp.pingList
        // Registering here and delivering an already-connected service immediately covers an
        // activity created after the application obtained the service. onDestroy removes the entry
        // again.
        if (!ping.contains(this)) {
            ping.add(this)
            mainApp.service?.let {
                onServiceConnectionChanged(true, it)
            }
        }

        // Ad availability is observed only for this activity's lifecycle.
        val adLoaded = ResultsHolder.adLive
        val adLoad = AdLoadCallback(this, 0)
        adLoaded.observe(this, ObserverWrapper(0, adLoad))
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as MainApplication).pingList.remove(this)
        // Each loader is destroyed together with the container it may have filled.
        val group = (binding.first as AppBarMainBinding).adContainer as LinearLayout?
        for (loader in adController.loaders()) {
            loader.destroy(group)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Leaving the foreground with waiting or converting items asks for the notification,
        // because kind 1 sends the start extra once whenBound runs it.
        if (serviceBindCount > 0) {
            Log.d("AppActivity", "+++ onPause, count: $serviceBindCount, service: $notificationService")
            whenBound(NotificationServiceAction(this, 1))
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        Log.d("AppActivity", "+++ onResume, Service: $notificationService")
        // Returning to the foreground with a known service requests a stop through
        // NotificationServiceAction kind 0.
        if (notificationService != null) {
            whenBound(NotificationServiceAction(this, 0))
        }
    }
}
