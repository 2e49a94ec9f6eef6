/*
 * Turns each recipe item into a PcbdItem holding the item, its pairing list and tag info from
 * ProductTagsInfoMapper. The mapper gets the item's tags, the subscription preset name and handle,
 * and whether the item is an addon. The whole list is mapped at once, and the finished list is
 * wrapped in a Single that has already completed.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.domain.menu.recipeitem.model.pairingList
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdItem
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ConvertRecipeItemToPcbdItemUseCase @Inject constructor(
    private val productTagsInfoMapper: ProductTagsInfoMapper
) : UseCase<ConvertRecipeItemToPcbdItemUseCase.Params, List<PcbdItem>> {
    public override fun get(params: Params): Single<List<PcbdItem>> {
        val items = params.recipeItemList.map {
            PcbdItem(
                recipeItem = it,
                pairingList = it.pairingList,
                recipeTagsInfo = productTagsInfoMapper.get(
                    it.recipeInfo.tags,
                    params.subscriptionPresetName,
                    params.subscriptionPresetHandle,
                    it is RecipeItem.Addon
                )
            )
        }

        // Single.just emits the list built above, so an empty recipeItemList gives an empty list
        // rather than an error.
        return Single.just(items)
    }

    data class Params(
        val recipeItemList: List<RecipeItem>,
        val subscriptionPresetName: String,
        val subscriptionPresetHandle: String
    )
}
