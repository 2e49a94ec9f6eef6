/*
 * Pairs an id with a slider model; the defaults mean nothing to show and are returned on failure.
 */
package com.zendemex.core.shoppingx.postselection.raf

import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel

data class HelloShareResult(
    val subscriptionId: String = "",
    val helloShareSliderUiModel: HelloShareSliderUiModel = HelloShareSliderUiModel.EMPTY,
)
