package com.zendemex.features.reactivationhome.ui.model.uimodels

/** The banners section: its header and banners. [EMPTY] shows no section. */
data class ReactivationBannersSectionUiModel(
    val sectionHeaderUiModel: SectionHeaderUiModel,
    val banners: List<ReactivationBannerUiModel>,
) {
    companion object {
        val EMPTY = ReactivationBannersSectionUiModel(SectionHeaderUiModel.EMPTY, emptyList())
    }
}
