/*
 * The card is either hidden or shown in one of four variants. Every shown variant carries a title
 * and subtitle, and each one except PositiveFeedback also has a call-to-action text.
 */
package com.zendemex.features.impossibletomiss.shared.ui.model

/** What the delivery check-in card shows in each of its states. */
sealed class ImpossibleToMissDeliveryCheckInCardUiModel {
    object Hide : ImpossibleToMissDeliveryCheckInCardUiModel()

    sealed class Show : ImpossibleToMissDeliveryCheckInCardUiModel() {
        data class Default(val title: String, val subtitle: String, val cta: String) : Show()
        data class NegativeFeedback(val title: String, val subtitle: String, val cta: String) : Show()
        data class PositiveFeedback(val title: String, val subtitle: String) : Show()
        data class Seen(val title: String, val subtitle: String, val cta: String) : Show()
    }
}
