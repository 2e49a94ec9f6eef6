/*
 * One variant per step of the flow. Each variant except Empty carries the toolbar title and
 * delivery date for the shared toolbar, plus the texts and buttons that step shows.
 */
package com.zendemex.features.impossibletomiss.shared.ui.model

import androidx.annotation.DrawableRes

/** What a step of the impossible-to-miss screens shows; [Empty] until its data has loaded. */
sealed class ImpossibleToMissUiModel {
    object Empty : ImpossibleToMissUiModel()

    data class MainOptions(
        val toolbarTitle: String,
        val deliveryDate: String,
        val pageTitle: String,
        val optionItemList: List<ImpossibleToMissOptionUiModel>,
    ) : ImpossibleToMissUiModel()

    data class DeliveryIssuesOptions(
        val toolbarTitle: String,
        val deliveryDate: String,
        val title: String,
        val subtitle: String,
        val chatButton: ImpossibleToMissButtonUiModel,
        val callButton: ImpossibleToMissButtonUiModel,
    ) : ImpossibleToMissUiModel()

    /**
     * The ingredients panel has the delivery panel's chat and call buttons plus a self-report
     * button.
     */
    data class IngredientsIssuesOptions(
        val toolbarTitle: String,
        val deliveryDate: String,
        val title: String,
        val subtitle: String,
        val selfReportButton: ImpossibleToMissButtonUiModel,
        val chatButton: ImpossibleToMissButtonUiModel,
        val callButton: ImpossibleToMissButtonUiModel,
    ) : ImpossibleToMissUiModel()

    /**
     * The fields line up with the parameters of ImpossibleToMissOtherIssuesScreen: title, subtitle
     * and one button text.
     */
    data class OtherIssues(
        val toolbarTitle: String,
        val deliveryDate: String,
        val title: String,
        val subtitle: String,
        val ctaText: String,
    ) : ImpossibleToMissUiModel()

    /**
     * This variant and CertEligibilityFailed match the inputs of ImpossibleToMissErrorScreen: an
     * illustration, two texts and a single button text.
     */
    data class AgentsOffline(
        val toolbarTitle: String,
        val deliveryDate: String,
        @DrawableRes val icon: Int,
        val title: String,
        val subtitle: String,
        val ctaText: String,
    ) : ImpossibleToMissUiModel()

    data class CertEligibilityFailed(
        val toolbarTitle: String,
        val deliveryDate: String,
        @DrawableRes val icon: Int,
        val title: String,
        val subtitle: String,
        val chatCtaText: String,
    ) : ImpossibleToMissUiModel()
}
