package com.zendemex.food.saveselection.domain.model

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * What a save comes to: nothing to save, or the week's selection with what the save endpoint needs.
 */
sealed class SaveCartCommand {

    data object DoNothing : SaveCartCommand()

    data class SaveSelection(
        val weekId: WeekId,
        val selectionProduct: SelectionProduct,
        val info: UserInfo,
        val selection: SelectionToSave,
        val compositeDisposable: CompositeDisposable?
    ) : SaveCartCommand() {

        /**
         * The week's box and cut-off; [newProductType] is the box the delivery moves to when the
         * selection holds another number of meals than the box (null: it stays).
         */
        data class SelectionProduct(
            val cutOffDate: String,
            val sku: String,
            val newProductType: DeliveryDateRepository.UpdateProductType?
        )

        data class UserInfo(
            val customerId: String,
            val subscriptionPreference: String
        )

        data class SelectionToSave(
            val courses: List<SaveCartSelectionData.CourseToSave>,
            val addons: List<SaveCartSelectionData.AddonToSave>,
            val shouldInvalidateMenuCache: Boolean
        )
    }
}
