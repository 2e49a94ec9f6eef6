/*
 * Starts the Adjust SDK at app startup and links the Firebase app instance id to it. App Startup
 * runs InitAppConfigInitializer and FirebaseInitializer first, and the injected fields must be
 * populated through inject before initialize reads them. The id lookup and the Adjust start run
 * independently, and the id reaches Adjust only if the lookup succeeds.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.tracking.adjust.AdjustWrapper
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField

/**
 * Adjust initializer, passes the firebase appInstanceId to Adjust.
 */
internal class AdjustInitializer : HiltInitializer() {

    @Inject
    lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    @Inject
    lateinit var adjustWrapper: AdjustWrapper

    /**
     * Filled from the binding named "isDebug"; the false default holds only if injection never
     * sets it.
     */
    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    @Inject
    @field:Named("AdjustAppToken")
    lateinit var applicationToken: String

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> =
        listOf(
            InitAppConfigInitializer::class.java,
            FirebaseInitializer::class.java
        )

    override fun initialize(context: Context) {
        // Only the success listener is attached, so on failure no id is passed to Adjust; Adjust
        // is initialized on the next line without waiting for the id, which may arrive before or
        // after.
        firebaseAnalyticsHelper.appInstanceId
            .addOnSuccessListener { appInstanceId ->
                adjustWrapper.setFirebaseAppInstanceId(appInstanceId)
            }
        adjustWrapper.initialize(context, applicationToken, isDebug)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
