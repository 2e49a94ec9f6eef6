/*
 * Close tracking event whose label joins close and the subscription id with a pipe, so id 42 gives
 * close|42.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking

data class HelloShareSliderCloseEvent(
    override val subscriptionId: String
) : com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderTrackingEvent(
    subscriptionId = subscriptionId,
    event = "RAF_SliderMealChoiceShareClose",
    eventAction = "CloseRaf",
    eventLabel = "close|$subscriptionId"
)
