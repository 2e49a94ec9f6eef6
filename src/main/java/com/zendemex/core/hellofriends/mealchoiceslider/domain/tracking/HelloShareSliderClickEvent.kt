/*
 * Click tracking event for the slider that fixes the event name and action and builds its label as
 * submit, a pipe and the subscription id.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking

data class HelloShareSliderClickEvent(
    override val subscriptionId: String
) : com.zendemex.core.hellofriends.mealchoiceslider.domain.tracking.HelloShareSliderTrackingEvent(
    subscriptionId = subscriptionId,
    event = "RAF_SliderMealChoiceFreebieClick",
    eventAction = "ClickFreebie",
    eventLabel = "submit|$subscriptionId"
)
