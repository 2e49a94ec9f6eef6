package com.zendemex.features.legacy.features.home.domain.models

/**
 * The message shown after a week's delivery was changed: the change's own message, an early
 * check-in success (skip or reschedule by [EarlyCheckInReschedule.diffDays] days), or none.
 */
sealed class PostEditDeliveryMessage {
    data class Default(val message: String) : PostEditDeliveryMessage()
    data class EarlyCheckInReschedule(val diffDays: Int) : PostEditDeliveryMessage()
    object EarlyCheckInSkip : PostEditDeliveryMessage()
    object None : PostEditDeliveryMessage()
}
