/*
 * Applies a one-off box size for one subscription week using the current country code, then clears
 * that week's stored delivery date.
 */
package com.zendemex.delivery.actions.handlers.inner

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.repository.MenuBoxSizeChanger

import io.reactivex.rxjava3.core.Completable

class SaveMealOneOffChangeAction(
    private val menuBoxSizeChanger: MenuBoxSizeChanger,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val countryCodeProvider: () -> String
) {
    fun save(subscriptionId: String, weekId: String, sku: String?): Completable {
        return menuBoxSizeChanger.applyOneOffBoxSize(
            weekId,
            subscriptionId,
            sku.orEmpty(),
            countryCodeProvider.invoke()
        ).doOnComplete {
            // Runs only on success, so a failed change leaves the stored date in place.
            deliveryDateRepository.clearDeliveryDate(subscriptionId, weekId)
        }
    }
}
