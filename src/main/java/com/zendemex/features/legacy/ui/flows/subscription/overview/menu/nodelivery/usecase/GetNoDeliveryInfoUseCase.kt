/*
 * Builds the no-delivery info for one subscription week by combining two sources. The delivery
 * date supplies the status and the number of people. The delivery page info supplies the menu
 * courses and extras, which are filtered into recipe items and then converted into no-delivery
 * items. The two Singles are zipped, so the result waits for both and fails if either fails.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.DeliveryPageInfoData
import com.zendemex.domain.menu.usecase.GetDeliveryPageInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetNoDeliveryInfoUseCase @Inject constructor(
    private val getDeliveryPageInfoUseCase: GetDeliveryPageInfoUseCase,
    private val convertRecipeItemToNoDeliveryItemUseCase: ConvertRecipeItemToNoDeliveryItemUseCase,
    private val getNoDeliveryRecipeItemsUseCase: GetNoDeliveryRecipeItemsUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val noDeliveryStatusMapper: NoDeliveryStatusMapper,
) : UseCase<GetNoDeliveryInfoUseCase.Params, NoDeliveryInfo> {

    override operator fun get(params: Params): Single<NoDeliveryInfo> {
        // Only the first emission of the observed delivery date is used. If that stream completes
        // without emitting, this Single errors with no such element.
        val deliveryDate = getDeliveryDateUseCase
            .observe(
                GetDeliveryDateUseCase.Params(
                    subscriptionId = params.subscriptionId,
                    deliveryDateId = params.deliveryDateId,
                ),
            )
            .firstOrError()

        // The cache call lets later subscribers reuse the first list instead of repeating the
        // page-info request, the filtering and the conversion.
        val listOfNoDeliveryItems = getDeliveryPageInfoUseCase
            .get(
                GetDeliveryPageInfoUseCase.Params(
                    subscriptionId = params.subscriptionId,
                    deliveryDateId = params.deliveryDateId,
                ),
            )
            .flatMap { deliveryPageInfoData ->
                convertRecipeItemsToNoDeliveryItems(deliveryPageInfoData, params)
            }.cache()

        // For example, a paused delivery date for four people plus three filtered items gives the
        // mapped status, numberOfPeople 4 and those three items. isExpanded is copied straight
        // from the params.
        return Single.zip(
            deliveryDate,
            listOfNoDeliveryItems,
        ) { deliveryDate, listOfNoDeliveryItems ->
            NoDeliveryInfo(
                noDeliveryItems = listOfNoDeliveryItems,
                deliveryStatus = noDeliveryStatusMapper.apply(deliveryDate.status),
                numberOfPeople = deliveryDate.boxSpecs.numberOfPeople,
                isExpanded = params.isExpanded,
            )
        }
    }

    /**
     * Runs the filtering of courses and extras, then converts the filtered items. Both steps use
     * the same page info, so tags resolve against that subscription's preset handle and name.
     */
    private fun convertRecipeItemsToNoDeliveryItems(
        deliveryPageInfoData: DeliveryPageInfoData,
        params: Params,
    ): Single<List<NoDeliveryItem>> {
        return getNoDeliveryRecipeItemsUseCase.get(
            GetNoDeliveryRecipeItemsUseCase.Params(
                courses = deliveryPageInfoData.menu.meals.courses,
                extras = deliveryPageInfoData.menu.extras,
                isExpanded = params.isExpanded,
            ),
        )
            .flatMap { recipeItemList ->
                convertRecipeItemToNoDeliveryItemUseCase.get(
                    ConvertRecipeItemToNoDeliveryItemUseCase.Params(
                        recipeItemList,
                        subscriptionPresetHandle = deliveryPageInfoData.subscriptionWithPreset.preset.handle,
                        subscriptionPresetName = deliveryPageInfoData.subscriptionWithPreset.preset.name,
                    ),
                )
            }
    }

    /**
     * isExpanded is used twice: once to filter the recipe items and once as the expansion state in
     * the result.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val isExpanded: Boolean,
    )
}
