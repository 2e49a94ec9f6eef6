package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

/**
 * What the deliveries toolbar shows for the week on screen.
 */
sealed class DeliveryToolbarUiModel {

    abstract val isVisible: Boolean
    abstract val title: String
    abstract val subTitle: String
    open val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel = SelectedItemsBadgeUiModel.EMPTY
    open val discardButton: DiscardButton = DiscardButton.BACK

    data class Regular(
        override val isVisible: Boolean,
        override val title: String,
        private val subtitle: String,
        override val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel = SelectedItemsBadgeUiModel.EMPTY,
    ) : DeliveryToolbarUiModel() {
        override val subTitle: String get() = subtitle
    }

    /** A skipped week: its unskip button shows while it can still be unskipped. */
    data class Paused(
        override val isVisible: Boolean,
        override val title: String,
        private val subtitle: String,
        private val unpauseCta: String,
        private val isBeforeCutOff: Boolean,
        val showSkippedStateNewDesign: Boolean,
    ) : DeliveryToolbarUiModel() {
        override val subTitle: String get() = subtitle
        val buttonTitle: String get() = unpauseCta
        val showUnskipButton: Boolean get() = isBeforeCutOff
    }

    /** A week skipped past its cut-off that can still be unpaused until a later date. */
    data class UltimateUnpause(
        override val isVisible: Boolean,
        override val title: String,
        private val subtitle: String,
        val buttonTitle: String,
    ) : DeliveryToolbarUiModel() {
        override val subTitle: String get() = subtitle
    }

    /** A skipped week showing its store of add-ons. */
    data class SkippedStore(
        override val isVisible: Boolean,
        override val title: String,
    ) : DeliveryToolbarUiModel() {
        override val subTitle: String get() = ""
        override val discardButton: DiscardButton get() = DiscardButton.CLOSE
    }

    enum class DiscardButton { BACK, CLOSE }

    companion object {
        val EMPTY: DeliveryToolbarUiModel = Regular(isVisible = false, title = "", subtitle = "")
    }
}
