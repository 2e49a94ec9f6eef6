package com.zendemex.features.pastdeliveries.ui

import com.zendemex.features.pastdeliveries.ui.model.PastDeliveriesStatus
import com.zendemex.features.pastdeliveries.ui.model.PastMenuListItem

/**
 * Merges a loaded page into the list on screen: an item already shown (same key) is replaced in
 * place, so a page loaded again (a rating changed) updates it; new items go after the others. The
 * status becomes loaded with the next page's week ([currentWeekId], empty when none). The page
 * load trace ends when the page brought new items or was empty, not when it only updated items.
 */
internal class PastMenuListItemDiff {

    data class Result(
        val items: List<PastMenuListItem>,
        val status: PastDeliveriesStatus,
        val shouldEndTrace: Boolean,
    )

    fun apply(currentWeekId: String, oldItems: List<PastMenuListItem>, newItems: List<PastMenuListItem>): Result {
        val newByKey = newItems.associateBy { it.key }
        val oldKeys = oldItems.mapTo(HashSet()) { it.key }
        val added = newItems.filter { it.key !in oldKeys }
        return Result(
            items = oldItems.map { newByKey[it.key] ?: it } + added,
            status = PastDeliveriesStatus.LoadedPage(currentWeekId),
            shouldEndTrace = newItems.isEmpty() || added.isNotEmpty(),
        )
    }
}
