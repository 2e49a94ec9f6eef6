/*
 * Holds the pager's item list and maps each created fragment to the item and position it was made
 * for. getItemPosition uses that map to tell the pager whether a fragment stays put, moves to a
 * new index, or must be destroyed.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter.POSITION_NONE
import androidx.viewpager.widget.PagerAdapter.POSITION_UNCHANGED

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel.Week

import kotlin.Pair

class DeliveryPagerItemHolder {

    /**
     * Keyed by fragment instance. Entries are added on every getItem and dropped only on a
     * POSITION_NONE result or a clear.
     */
    private val positionMap = mutableMapOf<Fragment, Pair<DeliveryTabContentUiModel, Int>>()
    private val _items = mutableListOf<DeliveryTabContentUiModel>()
    val items: List<DeliveryTabContentUiModel>
        get() = _items

    fun getItem(position: Int, factory: (DeliveryTabContentUiModel) -> Fragment): Fragment {
        // items[position] throws if position is outside the list.
        return factory(items[position]).also { fragment ->
            positionMap[fragment] = items[position] to position
        }
    }

    fun getItemPosition(item: Any): Int {
        //this is to prevent wrong behavior when list was changed, but map does not updated yet
        if (items.size > positionMap.size) {
            // For example, with 3 mapped fragments and a list grown to 4, the map is cleared and
            // every lookup returns POSITION_NONE, forcing all pages to be rebuilt.
            positionMap.clear()
        }
        val fragment = item as? Fragment ?: return POSITION_NONE
        val (itemInfo, oldPosition) = positionMap[fragment] ?: return POSITION_NONE
        // Non-week items such as past deliveries are never moved.
        val week = itemInfo as? Week ?: return POSITION_UNCHANGED
        val newPosition =
            indexOfFirstDeliveryTabContentUiModel(items, deliveryDateId = week.delivery.id)
        // The cast holds because the search only matches Week items. A changed page type rebuilds
        // the fragment.
        if (newPosition == -1 || (items[newPosition] as Week).pageType != week.pageType) {
            positionMap.remove(fragment)
            return POSITION_NONE
        }
        // A week moved from index 2 to 3 returns 3; one still at 2 returns POSITION_UNCHANGED.
        return if (newPosition == oldPosition) POSITION_UNCHANGED else newPosition
    }

    fun setDeliveries(deliveries: List<DeliveryTabContentUiModel>) {
        _items.apply {
            clear()
            addAll(deliveries)
        }
    }

    private fun indexOfFirstDeliveryTabContentUiModel(
        list: List<DeliveryTabContentUiModel>,
        deliveryDateId: String,
    ): Int = list.indexOfFirst { it is Week && it.delivery.id == deliveryDateId }

    private val Week.pageType: DeliveryPageType
        get() = delivery.pageType
}
