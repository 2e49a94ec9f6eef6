/*
 * Slider route with subscription id, text, freebie flag and poster; @DrawableRes marks the Int as
 * a drawable resource id.
 */
package com.zendemex.route

import androidx.annotation.DrawableRes
import com.zendemex.navigation.Route

data class HelloShareSliderRoute(
    val subscriptionId: String,
    val sliderDescription: String,
    val sliderButtonText: String,
    val isFreebieIntoHelloShare: Boolean,
    @DrawableRes val sliderPosterResource: Int
) : Route
