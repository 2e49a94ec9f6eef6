/*
 * Tracks taps on the my recipes account settings item through the processor qualified as
 * FirebaseEventProcessor.
 */
package com.zendemex.food.myrecipes.ui

import androidx.lifecycle.ViewModel
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The my recipes item of the account settings: tracks its taps. */
@HiltViewModel
class MyRecipesViewModel @Inject constructor(
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : ViewModel() {

    /**
     * Sends on every call, one event per tap, with no deduplication.
     */
    fun trackClickEvent() = trackingEventProcessor.track(MyRecipesClickEvent)

    /**
     * Stateless object, so one instance with fixed category and action serves every tap.
     */
    private object MyRecipesClickEvent : TrackingEvent {
        override fun createAnalyticsEvent() = AnalyticsEvent("Account Settings", "Settings_MyRecipes")
    }
}
