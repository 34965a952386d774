package settings

/** The settings' shared instance. */
object SettingsHolder
