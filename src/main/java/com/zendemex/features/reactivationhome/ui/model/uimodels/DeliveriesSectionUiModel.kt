package com.zendemex.features.reactivationhome.ui.model.uimodels

import java.util.Locale

/** The deliveries section: its header and the coming-up menu. [EMPTY] shows no section. */
data class DeliveriesSectionUiModel(
    val sectionHeaderUiModel: SectionHeaderUiModel,
    val comingUpNextMenuUiModel: ComingUpNextMenuUiModel,
) {
    companion object {
        val EMPTY = DeliveriesSectionUiModel(
            SectionHeaderUiModel.EMPTY,
            ComingUpNextMenuUiModel("", "", Locale.ROOT, 0L, "", emptyList(), ""),
        )
    }
}
