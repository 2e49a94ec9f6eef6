package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.datatracking.DataTrackingManager
import javax.inject.Inject

/**
 * Applies the user's stored data-tracking choice (from the consent screen that came before
 * Usercentrics) to the optional trackers at start, so a user who opted out is not tracked. A user
 * who never chose is tracked, as that screen's default was.
 */
internal class DataTrackingInitializer : HiltInitializer() {

    @Inject
    lateinit var dataTrackingManager: DataTrackingManager

    @Inject
    lateinit var sharedPrefsHelper: SharedPrefsHelper

    override fun getDependencies(): List<Class<out Initializer<*>>> =
        listOf(FirebaseInitializer::class.java)

    override fun initialize(context: Context) {
        // Once the choice was moved to Usercentrics, the consent SDK applies it instead.
        if (sharedPrefsHelper.getBoolean(KEY_DATA_TRACKING_USERCENTRICS, false)) return
        dataTrackingManager.toggleTracking(sharedPrefsHelper.getBoolean(KEY_DATA_TRACKING, true))
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }

    private companion object {
        /**
         * The preference the consent screens write the choice to.
         */
        const val KEY_DATA_TRACKING = "user:data:tracking"

        /**
         * Set once the choice was handed to the Usercentrics consent SDK.
         */
        const val KEY_DATA_TRACKING_USERCENTRICS = "user:data:tracking:usercentrics"
    }
}
