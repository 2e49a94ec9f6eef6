/*
 * Builds the read-only box-details footer info for one product of one week. It first resolves the
 * current subscription, then reads the week's menu and delivery date together and looks the
 * product up among the meals and then the add-ons.
 */
package com.zendemex.core.productfooter.boxdetails.domain

import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * What a product brings to the box of a week that can no longer be changed: its quantity, the
 * servings of a meal (its charge's servings, else the box's people per meal), the subscribed
 * quantity of an add-on. A product not on the week's menu, or any failure, gives [NoFooterInfo].
 */
class BoxDetailsFooterInfoProvider(
    private val menuProvider: MenuProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
) {

    /**
     * Both sources are taken with firstOrError, so only their first emission counts and the Single
     * finishes once. A source that completes empty raises an error, which ends in NoFooterInfo
     * below.
     */
    fun get(params: Params): Single<ProductFooterInfo> =
        currentSubscriptionIdProvider.getId().flatMap { subscriptionId ->
            Single.zip(
                menuProvider.observeMenu(params.weekId).firstOrError(),
                getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(subscriptionId, params.weekId)).firstOrError(),
            ) { menu, deliveryDate ->
                val people = deliveryDate.boxSpecs.numberOfPeople
                // Meals are searched before add-ons, so an id present in both gives the meal
                // footer.
                val course = menu.meals.courses.firstOrNull { it.recipe.id == params.productId }
                val addon = menu.extras.addons.firstOrNull { it.recipe.id == params.productId }
                when {
                    // Servings example: quantity 2 with a Charge of 4 servings gives 8. Quantity 2
                    // with no Charge and 2 people in the box gives 4.
                    course != null -> BoxDetailsFooterInfo(
                        quantity = course.selection.quantity,
                        serving = course.selection.quantity * ((course.charge as? CourseCharge.Charge)?.servings ?: people),
                        preselectedQuantity = 0,
                        isSkippedStoredEnabled = false,
                        isAddOn = false,
                        isPostCutOff = params.isPostCutOff,
                    )
                    // Add-ons carry no servings (0) and keep their preselected quantity, which
                    // meals always set to 0.
                    addon != null -> BoxDetailsFooterInfo(
                        quantity = addon.quantityChosen,
                        serving = 0,
                        preselectedQuantity = addon.preselectedQuantity,
                        isSkippedStoredEnabled = false,
                        isAddOn = true,
                        isPostCutOff = params.isPostCutOff,
                    )
                    else -> NoFooterInfo
                }
            }
        }.onErrorReturn {
            // Any error, whether from the subscription id, the menu or the delivery date, is
            // logged here.
            Timber.e("BoxDetailsFooterInfoProvider: $it")
            // The failure turns into NoFooterInfo, so the card gets no footer instead of an error.
            NoFooterInfo
        }

    /**
     * isPostCutOff is only copied into the result and plays no part in the lookup.
     */
    data class Params(
        val productId: String,
        val weekId: String,
        val isPostCutOff: Boolean,
    )
}
