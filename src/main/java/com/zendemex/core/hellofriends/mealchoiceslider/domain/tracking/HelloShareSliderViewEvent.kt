/*
 * View tracking event whose label, unlike the click and close events, is the bare subscription id
 * with no prefix.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking

data class HelloShareSliderViewEvent(
    override val subscriptionId: String
) : com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderTrackingEvent(
    subscriptionId = subscriptionId,
    event = "RAF_SliderMealChoiceShow",
    eventAction = "Slider",
    eventLabel = subscriptionId
)
