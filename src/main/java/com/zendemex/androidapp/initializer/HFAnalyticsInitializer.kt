/*
 * Registers the analytics trackers with HFAnalytics once the Firebase, Statsig and Snowplow
 * initializers have finished. Before registering, it starts a background job that stores a public
 * id if none is saved. That job is fire-and-forget: registration does not wait for it, and its
 * failures are only logged. Trackers are passed in two groups, with the MCI tracker in its own
 * prioritized list.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.TrackingInterceptor
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.mci.MCIEventsTracker
import com.zendemex.tracking.snowplow.SnowplowTracker
import com.zendemex.tracking.statsig.StatsigTracker
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField
import timber.log.Timber

/**
 * Initializes all analytics trackers via [HFAnalytics] and other dependencies
 */
internal class HFAnalyticsInitializer : HiltInitializer() {

    @Inject
    lateinit var hfAnalytics: HFAnalytics

    @Inject
    lateinit var trackingInterceptor: TrackingInterceptor

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var snowplowTracker: SnowplowTracker

    @Inject
    lateinit var statsigTracker: StatsigTracker

    @Inject
    lateinit var adjustTracker: AdjustTracker

    @Inject
    lateinit var mciEventsTracker: MCIEventsTracker

    @Inject
    lateinit var customerAttributesRepository: CustomerAttributesRepository

    /**
     * Taken from the binding named "isDebug" and passed straight to register as its debug flag.
     */
    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> =
        listOf(
            FirebaseInitializer::class.java,
            StatsigHiltInitializer::class.java,
            SnowplowHiltInitializer::class.java
        )

    override fun initialize(context: Context) {
        // The subscription is not kept, so the call cannot be cancelled; on success nothing
        // happens, and on error the throwable is logged through Timber and startup continues.
        customerAttributesRepository.persistPublicIdIfEmpty()
            .withDefaultSchedulers()
            .subscribe({}, { throwable -> Timber.e(throwable) })

        // Runs straight after subscribing, so the public id may not be saved yet when trackers
        // first receive events.
        hfAnalytics.register(debug = isDebug,
            trackingInterceptor = trackingInterceptor,
            prioritizedTrackers = listOf(mciEventsTracker),
            otherTrackers = listOf(
                adjustTracker,
                firebaseTracker,
                statsigTracker,
                snowplowTracker
            ))
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
