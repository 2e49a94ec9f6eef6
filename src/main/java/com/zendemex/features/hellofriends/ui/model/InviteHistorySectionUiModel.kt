/*
 * Pairs an invite history header with its content; EMPTY is built from each part's own EMPTY, so a
 * blank section needs no null fields.
 */
package com.zendemex.features.hellofriends.ui.model

data class InviteHistorySectionUiModel(
    val header: InviteHistorySectionHeaderUiModel,
    val content: InviteHistorySectionContentUiModel,
) {
    companion object {
        val EMPTY = InviteHistorySectionUiModel(
            header = InviteHistorySectionHeaderUiModel.EMPTY,
            content = InviteHistorySectionContentUiModel.EMPTY,
        )
    }
}
