/*
 * Turns each recipe item in the params into a CookItItem through CookItDomainItemMapper, passing
 * the subscription preset name and handle along. It returns the resulting list, in input order, as
 * an already-completed Single.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.single.week.model.CookItItem
import com.zendemex.single.week.ui.mapper.CookItDomainItemMapper
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ConvertRecipeItemToCookItItemUseCase @Inject constructor(
    private val cookItDomainItemMapper: CookItDomainItemMapper,
) : UseCase<ConvertRecipeItemToCookItItemUseCase.Params, List<CookItItem>> {

    data class Params(
        val recipeItemList: List<RecipeItem>,
        val people: Int,
        val country: Country,
        val subscriptionPresetName: String,
        val subscriptionPresetHandle: String,
    )

    override fun get(params: Params): Single<List<CookItItem>> {
        /**
         * Mapping runs eagerly when get is called, not on subscription. An empty recipe list
         * yields an empty list. A mapper exception is thrown from get itself rather than emitted
         * as a Single error.
         */
        val cookItItems = params.recipeItemList.map { recipeItem ->
            cookItDomainItemMapper.toModel(
                recipeItem = recipeItem,
                subscriptionPresetName = params.subscriptionPresetName,
                subscriptionPresetHandle = params.subscriptionPresetHandle
            )
        }
        return Single.just(cookItItems)
    }
}
