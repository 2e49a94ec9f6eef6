package com.zendemex.feature.editdelivery.edit.ui.screen

import com.zendemex.feature.editdelivery.edit.domain.model.EditDeliveryOption

/**
 * Test tags of the edit-delivery sheet.
 */
object EditDeliveryTag {
    /** The button of one option, named by its type (e.g. "edit_delivery_option_Skip"). */
    @Suppress("FunctionNaming")
    fun EditOptionButton(type: EditDeliveryOption): String = "edit_delivery_option_${type::class.simpleName}"
}
