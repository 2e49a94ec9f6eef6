package com.zendemex.features.food.addonssubscription.domain

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * What the add-on subscription drawers show: the add-on of the week's menu and the week's delivery
 * (its date is when the subscription starts). Fails when the add-on is not on the menu.
 */
class AddonSubscriptionDrawerInfoUseCase(
    private val menuExtrasProvider: MenuExtrasProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
) {

    fun get(weekId: WeekId, recipeId: String): Single<Info> =
        Single.zip(
            menuExtrasProvider.observeExtras(weekId.id, false).firstOrError().map { extras ->
                extras.addons.firstOrNull { it.recipe.id == recipeId }
                    ?: throw NoSuchElementException("Add-on $recipeId is not on the menu of ${weekId.id}")
            },
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id)).firstOrError(),
        ) { addon, deliveryDate -> Info(addon, deliveryDate) }

    data class Info(val addon: Addon, val deliveryDate: DeliveryDate)
}
