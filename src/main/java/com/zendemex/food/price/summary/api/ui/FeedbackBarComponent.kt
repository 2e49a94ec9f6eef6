package com.zendemex.food.price.summary.api.ui

/**
 * Each call passes a whole FeedbackBarConfig describing the bar to show, or null to hide it.
 */
interface FeedbackBarComponent {
    fun update(config: FeedbackBarConfig?)
}
