/*
 * Serves as both the reader and the writer of dev settings. readDevSettings hands back this same
 * object, so each answer reflects the preferences at the time it is asked.
 */
package com.zendemex.domain.toggles

import android.content.Context
import com.zendemex.buildconfig.BuildConfigProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * [DevSettings] kept in the app's preferences. They are switched on only outside production builds:
 * there they always read off.
 */
class DefaultDevSettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val buildConfigProvider: BuildConfigProvider,
) : DevSettingsRepository, DevSettings {

    /**
     * A getter, so the preferences file is looked up on each access rather than held.
     */
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun readDevSettings(): Single<DevSettings> = Single.fromCallable { this }

    /**
     * The production check runs first, so a production build never reads the preference.
     */
    override fun isMobileWebViewActionsDebugModeEnabled(): Boolean =
        !buildConfigProvider.isProductionBuild() && preferences.getBoolean(KEY_WEB_VIEW_ACTIONS_DEBUG, false)

    override fun setMobileWebViewActionsDebugModeEnabled(enabled: Boolean) {
        // apply() updates memory at once and writes to disk in the background. A production build
        // still stores the value but never reads it.
        preferences.edit().putBoolean(KEY_WEB_VIEW_ACTIONS_DEBUG, enabled).apply()
    }

    private companion object {
        const val PREFERENCES = "dev_settings"
        const val KEY_WEB_VIEW_ACTIONS_DEBUG = "mobile_web_view_actions_debug"
    }
}
