/*
 * Builds the PcbdInfo for one delivery along one of two paths, chosen by
 * IsolateProductCardUsageProvider. When it returns true, PcbdItemsUiModelProvider supplies UI
 * models for the week and they are wrapped with the expanded flag. Otherwise the delivery date and
 * the delivery page info are fetched together. The page's menu is then checked for full selection
 * and converted to recipe items and PcbdItems, and the result is combined with the preset name and
 * the serving count. The preset name, hasSelectedItemsOnly and mealServingSize are set only on the
 * second path.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.productcard.api.provider.IsolateProductCardUsageProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.DeliveryPageInfoData
import com.zendemex.domain.menu.recipeitem.GetRecipeItemsUseCase
import com.zendemex.domain.menu.usecase.AreAllMenuItemsSelectedUseCase
import com.zendemex.domain.menu.usecase.GetDeliveryPageInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdItem
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetPcbdInfoUseCase @Inject constructor(
    private val isIsolateProductCardUsageProvider: IsolateProductCardUsageProvider,
    private val pcbdItemsUiModelProvider: PcbdItemsUiModelProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryPageInfoUseCase: GetDeliveryPageInfoUseCase,
    private val getRecipeItemsUseCase: GetRecipeItemsUseCase,
    private val areAllMenuItemsSelectedUseCase: AreAllMenuItemsSelectedUseCase,
    private val convertRecipeItemToPcbdItemUseCase: ConvertRecipeItemToPcbdItemUseCase
) : UseCase<GetPcbdInfoUseCase.Params, PcbdInfo> {

    @Suppress("LongMethod")
    override fun get(params: Params): Single<PcbdInfo> {
        // The provider is asked again on every get call, so two calls can take different paths.
        return if (isIsolateProductCardUsageProvider.invoke()) {
            pcbdItemsUiModelProvider(
                weekId = params.deliveryDateId,
                isExpanded = params.isExpanded
            ).map { pcbdItemUiModelList ->
                PcbdInfo(isExpanded = params.isExpanded, pcbdItemUiModelList = pcbdItemUiModelList)
            }
        } else {
            // Single.zip emits only once both sources have each produced a value, and an error
            // from either fails the result. firstOrError keeps only the first delivery date
            // observed, and the result fails if the stream completes without one.
            Single
                .zip(
                    getDeliveryDateUseCase
                        .observe(
                            GetDeliveryDateUseCase.Params(
                                subscriptionId = params.subscriptionId,
                                deliveryDateId = params.deliveryDateId
                            )
                        ).firstOrError(),
                    getDeliveryPageInfoUseCase.get(
                        GetDeliveryPageInfoUseCase.Params(
                            subscriptionId = params.subscriptionId,
                            deliveryDateId = params.deliveryDateId
                        )
                    )
                ) { deliveryDate, deliveryPageInfoData -> Pair(deliveryDate, deliveryPageInfoData) }
                .flatMap { pair ->
                    val deliveryDate = pair.first
                    val deliveryPageInfoData = pair.second
                    // deliveryPageInfoData feeds both the item conversion and the preset name,
                    // while deliveryDate only supplies the number of people from its box specs.
                    convertMenuItemsToPcbdItems(deliveryPageInfoData, params)
                        .map { menuTotalPair ->
                            PcbdInfo(
                                subscriptionPresetName = deliveryPageInfoData.subscriptionWithPreset.preset.name,
                                isExpanded = params.isExpanded,
                                hasSelectedItemsOnly = menuTotalPair.first,
                                pcbdItems = menuTotalPair.second,
                                mealServingSize = deliveryDate.boxSpecs.numberOfPeople
                            )
                        }
                }
        }
    }

    /**
     * Runs the selection check and the item pipeline side by side over the same menu courses. The
     * item pipeline first builds recipe items, which uses isExpanded, and then converts them with
     * the preset name and handle. It emits a pair whose first value is the all-selected flag and
     * whose second value is the converted items.
     */
    private fun convertMenuItemsToPcbdItems(
        deliveryPageInfoData: DeliveryPageInfoData,
        params: Params
    ): Single<Pair<Boolean, List<PcbdItem>>> {
        val menu = deliveryPageInfoData.menu
        return Single.zip(
            areAllMenuItemsSelectedUseCase.get(
                AreAllMenuItemsSelectedUseCase.Params(
                    courses = menu.meals.courses,
                    addons = menu.extras.addons
                )
            ),
            getRecipeItemsUseCase.get(
                GetRecipeItemsUseCase.Params(
                    courses = menu.meals.courses,
                    extras = menu.extras,
                    isExpanded = params.isExpanded
                )
            ).flatMap { recipeItems ->
                convertRecipeItemToPcbdItemUseCase.get(
                    ConvertRecipeItemToPcbdItemUseCase.Params(
                        recipeItems,
                        subscriptionPresetName = deliveryPageInfoData.subscriptionWithPreset.preset.name,
                        subscriptionPresetHandle = deliveryPageInfoData.subscriptionWithPreset.preset.handle
                    )
                )
            }
        ) { areAllMenuItemsSelected, currentCourses -> Pair(areAllMenuItemsSelected, currentCourses) }
    }

    /**
     * subscriptionId is used only on the non-isolated path, and deliveryDateId is passed as the
     * week id on the isolated path.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val isExpanded: Boolean
    )
}
