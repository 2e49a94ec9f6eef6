/*
 * Wraps each recipe item in a no-delivery item, keeping its pairings and attaching tag info. The
 * tags mapper derives that tag info from the item's own tags and the subscription preset.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase

import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.domain.menu.recipeitem.model.pairingList
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ConvertRecipeItemToNoDeliveryItemUseCase @Inject constructor(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
) : UseCase<ConvertRecipeItemToNoDeliveryItemUseCase.Params, List<NoDeliveryItem>> {

    override operator fun get(params: Params): Single<List<NoDeliveryItem>> {
        // The mapping runs eagerly inside Single.just, so the work happens when get is called, not
        // on subscription. A mapper exception therefore throws from get instead of becoming a
        // Single error. An empty input list gives an empty result list.
        return Single.just(
            params.recipeItemList.map { recipeItem ->
                NoDeliveryItem(
                    recipeItem = recipeItem,
                    pairingList = recipeItem.pairingList,
                    recipeTagsInfo = productTagsInfoMapper.get(
                        tags = recipeItem.recipeInfo.tags,
                        presetName = params.subscriptionPresetName,
                        presetHandle = params.subscriptionPresetHandle,
                        isAddon = recipeItem is RecipeItem.Addon,
                    ),
                )
            },
        )
    }

    /**
     * The handle comes before the name here, the reverse of the mapper's argument order, so
     * positional callers must follow this declaration.
     */
    data class Params(
        val recipeItemList: List<RecipeItem>,
        val subscriptionPresetHandle: String,
        val subscriptionPresetName: String,
    )
}
