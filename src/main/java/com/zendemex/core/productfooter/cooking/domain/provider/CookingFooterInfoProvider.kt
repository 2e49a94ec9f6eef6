/*
 * Works out the cooking footer info for one product in one week. It reads the current subscription
 * id and builds a WeekId from it and params.weekId. It then takes the first emission of the
 * selected-recipes stream and checks whether the product's recipe id is among the selected
 * courses. Any error along this chain is logged and turned into NoFooterInfo, so callers get a
 * result rather than an error.
 */
package com.zendemex.core.productfooter.cooking.domain.provider

import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class CookingFooterInfoProvider(
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : UseCase<CookingFooterInfoProvider.Params, ProductFooterInfo> {

    /**
     * firstOrError turns the ongoing stream into a one-shot lookup, and the Single fails if the
     * stream completes without emitting.
     */
    override fun get(params: Params): Single<ProductFooterInfo> {
        return currentSubscriptionIdProvider
            .getId()
            .flatMap { subscriptionId ->
                getSelectedRecipesUseCase.observe(
                    GetSelectedRecipesUseCase.Params(
                        weekId = WeekId(
                            id = params.weekId,
                            subscriptionId = subscriptionId
                        )
                    )
                )
                    .firstOrError()
                    .map<ProductFooterInfo> { selectedRecipes ->
                        val selected = selectedRecipes.selectedCourses.find { it.course.recipe.id == params.productId }
                        // Both flags come from the same lookup, so they are either both true or
                        // both false.
                        CookingFooterInfo(
                            isCourse = selected != null,
                            isSelected = selected != null
                        )
                    }
            }
            .onErrorReturn {
                // The Single recovers here, so both a subscription-id failure and a
                // selected-recipes failure end as NoFooterInfo.
                Timber.e("CookingFooterInfoProvider: $it")
                NoFooterInfo
            }
    }

    /**
     * productId is compared with the recipe id of each selected course, and weekId is paired with
     * the subscription id to build the WeekId.
     */
    data class Params(
        val productId: String,
        val weekId: String
    )
}
