/*
 * Holds the share slider's state and reports the view, click and close tracking events through the
 * injected processor. Callers call initWith first to store the subscription id and ui model, which
 * also tracks a view. A CTA tap tracks a click and then sets a navigation action carrying deeplink
 * data. Cancelling only tracks a close. The state is exposed read-only as a StateFlow for the UI
 * to observe.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderClickEvent
import com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderCloseEvent
import com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderViewEvent
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderState
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class HelloShareSliderViewModel @Inject constructor(
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor
) : ViewModel() {
    /**
     * The state starts as EMPTY and keeps that value until initWith runs.
     */
    private val _state: MutableStateFlow<HelloShareSliderState> =
        MutableStateFlow(HelloShareSliderState.EMPTY)
    val state: StateFlow<HelloShareSliderState> = _state.asStateFlow()

    fun initWith(
        subscriptionId: String,
        uiModel: HelloShareSliderUiModel
    ) {
        // Copying keeps every field other than uiModel and subscriptionId unchanged.
        _state.update {
            it.copy(uiModel = uiModel, subscriptionId = subscriptionId)
        }
        // A view event is tracked each time initWith is called, so calling it twice reports two
        // views.
        trackingEventProcessor.track(HelloShareSliderViewEvent(subscriptionId))
    }

    /**
     * The origin is constant and the type depends on the flag: true gives "credit" and false gives
     * "freebie".
     */
    private fun getDeeplinkData(isFreebieIntoHelloShare: Boolean): Map<String, String> {
        return mapOf(
            "origin" to "my-deliveries-mealchoice-slider-app",
            "type" to (
                if (isFreebieIntoHelloShare) {
                    "credit"
                } else {
                    "freebie"
                }
                )
        )
    }

    /**
     * Tracks first, then sets the HelloFriends action. Before initWith, the id
     * and flag come from HelloShareSliderState.EMPTY.
     */
    fun onCtaClick() {
        trackingEventProcessor.track(
            HelloShareSliderClickEvent(state.value.subscriptionId)
        )
        // For example, when uiModel.isFreebieIntoHelloShare is false, the action's map is origin
        // to "my-deliveries-mealchoice-slider-app" and type to "freebie".
        _state.update {
            it.copy(
                navigationAction = HelloShareSliderState.NavigationAction.NavigateToHelloFriends(
                    getDeeplinkData(state.value.uiModel.isFreebieIntoHelloShare)
                )
            )
        }
    }

    /**
     * Only tracking happens here, and the state, including any navigationAction already set, is
     * left as it is.
     */
    fun onCancel() {
        trackingEventProcessor.track(HelloShareSliderCloseEvent(state.value.subscriptionId))
    }
}
