/*
 * Declares the subscription operations the domain calls: one Single read of product options, and
 * two Completable writes that change delivery options, either for one week or for a whole plan.
 */
package com.zendemex.domain.subscription.repository

import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface SubscriptionRepository : LogoutBehaviour.Async {
    fun getProductOptions(id: String, allProducts: Int?): Single<List<ProductOptions>>
    fun applyOneOffChanges(subscriptionId: String, weekId: String, deliveryOption: String, source: String): Completable
    fun changePlanDeliveryDetails(planId: String, deliveryOption: String): Completable
}
