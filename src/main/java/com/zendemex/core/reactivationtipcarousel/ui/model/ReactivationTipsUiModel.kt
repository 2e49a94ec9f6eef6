package com.zendemex.core.reactivationtipcarousel.ui.model

/** The tips carousel: its [title] and [tips]; [EMPTY] shows no carousel. */
data class ReactivationTipsUiModel(
    val title: String,
    val tips: List<PagerBannerItemUiModel>,
) {
    companion object {
        val EMPTY = ReactivationTipsUiModel("", emptyList())
    }
}
