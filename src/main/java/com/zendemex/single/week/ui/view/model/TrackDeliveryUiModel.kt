/*
 * Describes the track-delivery control as an active or inactive button, a text link, or nothing at
 * all.
 */
package com.zendemex.single.week.ui.view.model

sealed class TrackDeliveryUiModel {
    data class ButtonStyle(val text: String, val isActive: Boolean): TrackDeliveryUiModel()
    data class LinkStyle(val text: String): TrackDeliveryUiModel()
    data object Empty: TrackDeliveryUiModel()
}
