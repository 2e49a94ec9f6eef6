package com.zendemex.core.hellofriends.mealchoiceslider.domain.model

/**
 * Whether the freebies slider may show now: [Granted] carries how many times it was already seen in [Granted.weekId].
 */
sealed class IsHelloShareFreebieSliderAllowed {
    data class Granted(val seenTimes: Int, val weekId: String) : IsHelloShareFreebieSliderAllowed()

    data object Denied : IsHelloShareFreebieSliderAllowed()
}
