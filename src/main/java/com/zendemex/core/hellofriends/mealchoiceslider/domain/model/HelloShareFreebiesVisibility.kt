/*
 * Models the freebies slider as hidden, or shown with an enabled flag, a seen count and a week id.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.model

sealed class HelloShareFreebiesVisibility {
    data class Show(
        val freebieIntoHelloShareEnabled: Boolean,
        val seenCount: Int,
        val weekId: String,
    ) : HelloShareFreebiesVisibility()
    
    data object Hide : HelloShareFreebiesVisibility()
}
