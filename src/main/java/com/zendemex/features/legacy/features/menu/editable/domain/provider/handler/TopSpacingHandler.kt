/*
 * Puts a default top spacing item at the front of the editable menu list. The only exception is
 * when the params show skipped store enabled and a paused delivery date.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.provider.handler

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.model.TopSpacingInfo
import com.zendemex.features.legacy.features.menu.editable.domain.provider.EditableMenuItemsProvider
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler
import javax.inject.Inject

internal class TopSpacingHandler @Inject constructor() : EditableMenuItemsHandler<EditableMenuItemsProvider.Params>() {

    /**
     * Spacing is added unless both conditions hold. For example, when isSkippedStoreEnabled is
     * false, spacing is added whatever the delivery status is.
     */
    override fun shouldHandle(params: EditableMenuItemsProvider.Params): Boolean {
        return params.isViewModeSkippedExperience().not()
    }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: EditableMenuItemsProvider.Params
    ): List<EditableMenuItem> {
        val mutableItemList = editableMenuItemList.toMutableList()
        // Inserting at index 0 shifts every existing item back by one, so with three items in,
        // four come out with the spacing first.
        mutableItemList.apply { add(0, TopSpacingInfo.Default) }
        return mutableItemList
    }

    // A paused week shown in the skipped store gets no top spacing
    private fun EditableMenuItemsProvider.Params.isViewModeSkippedExperience(): Boolean {
        return isSkippedStoreEnabled && deliveryDate.status == DeliveryDate.Status.PAUSED
    }
}
