package com.zendemex.features.benefitdrawer.drawer.ui.model

/**
 * The drawer's main screen: its header, the benefits in sections, and either the unskip button (a
 * skipped week) or a link at the bottom. [showLoader] shows the progress indicator instead.
 */
data class BenefitDrawerUiModel(
    val title: String,
    val subTitle: String?,
    val benefitsSectionsUiModel: List<Section>,
    val unSkipButtonUiModel: UnSkipButton?,
    val linkUiModel: BenefitDrawerLinkUiModel?,
    val showLoader: Boolean,
) {
    /** A group of benefits under an optional [title], with a divider above it when [showDivider]. */
    data class Section(
        val title: String?,
        val showDivider: Boolean,
        val benefits: List<DrawerBenefitItem>,
    )

    data class UnSkipButton(val text: String)

    companion object {
        val EMPTY = BenefitDrawerUiModel(
            title = "",
            subTitle = null,
            benefitsSectionsUiModel = emptyList(),
            unSkipButtonUiModel = null,
            linkUiModel = null,
            showLoader = false,
        )
    }
}
