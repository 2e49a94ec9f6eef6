/*
 * Registers recording trackers with the analytics object from the tracking module and checks where
 * events end up. The first test gives it one essential and one optional tracker and turns optional
 * trackers off midway. The second test sends a processor's event through a real Firebase tracker
 * and reads it back from Firebase's logged events and from the interceptor. setUp swaps the single
 * scheduler for trampoline, and the assertions rely on every send having completed by the time
 * send returns.
 */
package com.zendemex.tracking

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.di.TrackingProvidersModule
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseTrackingEventProcessor
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import com.zendemex.tracking.firebase.events.FirebaseParamsProvider
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Events reach exactly the trackers they are sent to; optional trackers stop receiving when
 * tracking is switched off; a processor's event lands in the Firebase stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingRoutingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private class EssentialTracker(context: Context) : RecordingTracker(context)
    private class OptionalTracker(context: Context) : RecordingTracker(context)

    /**
     * Records each event's name. The tracker name is the class's simple name, so each subclass
     * reports its own.
     */
    private abstract class RecordingTracker(context: Context) : AnalyticsTracker(context) {
        val received = mutableListOf<String>()
        override fun getName(): String = javaClass.simpleName
        override fun initTracker() = Unit
        override fun sendEvent(event: AnalyticsEvent) {
            received += event.eventName
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun `an event reaches only the named trackers, and optional ones only while enabled`() {
        val analytics = TrackingProvidersModule.provideHFAnalytics()
        val essential = EssentialTracker(context)
        val optional = OptionalTracker(context)
        // Trackers in the first list are essential and those in the second are optional: only the
        // second list is affected by setOptionalTrackersEnabled below.
        analytics.register(false, TrackingInterceptor(), listOf(essential), listOf(optional))

        // Only OptionalTracker is named here, so the essential tracker never receives "first".
        analytics.send(AnalyticsEvent("Home", "first"), OptionalTracker::class)
        analytics.send(AnalyticsEvent("Home", "second"), EssentialTracker::class, OptionalTracker::class)
        analytics.setOptionalTrackersEnabled(false)
        // After disabling, "third" still reaches the essential tracker but not the optional one.
        analytics.send(AnalyticsEvent("Home", "third"), EssentialTracker::class, OptionalTracker::class)

        assertEquals(listOf("second", "third"), essential.received)
        assertEquals(listOf("first", "second"), optional.received)
    }

    @Test
    fun `a tracking event sent through the Firebase processor is logged by Firebase`() {
        val analytics = TrackingProvidersModule.provideHFAnalytics()
        val collector = TrackingDataCollector(SharedPrefsHelper(context, "tracking-test", Gson()))
        val firebaseTracker = FirebaseTracker(
            context,
            AnalyticsEventValidatorChain(),
            FirebaseAnalyticsHelper(context),
            FirebaseParamsProvider(collector, { "DE" }, { "de-DE" }, { false }),
        )
        val interceptor = TrackingInterceptor()
        analytics.register(false, interceptor, emptyList(), listOf(firebaseTracker))

        FirebaseTrackingEventProcessor(analytics).track(object : TrackingEvent {
            // The assertions below show that "App Start" is logged as App_Start and that the Int
            // parameter 1 comes back as a Long.
            override fun createAnalyticsEvent() = AnalyticsEvent("Launch", "App Start").addParameter("step", 1)
        })

        val logged = FirebaseAnalytics.getInstance(context).loggedEvents.last()
        assertEquals("App_Start", logged.name)
        assertEquals(1L, logged.params["step"])
        // "DE" comes from the first lambda given to the params provider.
        assertEquals("DE", logged.params["country"])
        // The interceptor records the send under the tracker name Firebase.
        assertTrue(interceptor.interceptedEvents().any { it.trackerName == "Firebase" })
    }
}
