/*
 * Sealed status model: a claimed status has an icon and text, an unclaimed one has only text.
 */
package com.zendemex.features.hellofriends.ui.model

sealed class ClaimedStatusUiModel {

    data class Claimed(val icon: Int, val statusText: String) : ClaimedStatusUiModel()

    data class Unclaimed(val statusText: String) : ClaimedStatusUiModel()
}
