/*
 * Screen state holding one SingleDeliveryUiModel; EMPTY wraps the model's empty instance.
 */
package com.zendemex.singledelivery.ui.model

data class SingleDeliveryState(val screenModel: SingleDeliveryUiModel) {

    companion object {
        val EMPTY = SingleDeliveryState(SingleDeliveryUiModel.EMPTY)
    }
}
