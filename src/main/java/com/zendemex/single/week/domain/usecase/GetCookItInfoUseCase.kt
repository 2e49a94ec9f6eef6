/*
 * Builds the CookItInfo for one subscription delivery. It first loads the delivery page info, then
 * combines two results: whether all menu courses and addons are selected, and the menu's recipe
 * items converted into CookItItems. convertMenuItemsToCookItItems packs these as a Pair, which get
 * unpacks alongside the requested expansion flag and the delivery's number of people. The country
 * is read from CountryProvider once and reused by every later call on the same instance.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.recipeitem.GetRecipeItemsUseCase
import com.zendemex.domain.menu.usecase.AreAllMenuItemsSelectedUseCase
import com.zendemex.domain.menu.usecase.GetDeliveryPageInfoUseCase
import com.zendemex.single.week.model.CookItInfo
import com.zendemex.single.week.model.CookItItem
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetCookItInfoUseCase @Inject constructor(
    private val getDeliveryPageInfoUseCase: GetDeliveryPageInfoUseCase,
    private val getRecipeItemsUseCase: GetRecipeItemsUseCase,
    private val areAllMenuItemsSelectedUseCase: AreAllMenuItemsSelectedUseCase,
    private val convertRecipeItemToCookItItemUseCase: ConvertRecipeItemToCookItItemUseCase,
    private val countryProvider: CountryProvider
) : UseCase<GetCookItInfoUseCase.Params, CookItInfo> {

    /**
     * isExpanded is passed to GetRecipeItemsUseCase and also copied unchanged into the resulting
     * CookItInfo.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val isExpanded: Boolean
    )

    /**
     * Read on first access and cached for the lifetime of this instance, so a country change after
     * that point is not seen here.
     */
    private val country by lazy {
        countryProvider.getCountry()
    }

    override fun get(params: Params): Single<CookItInfo> {
        // The delivery page info must come first, because the menu, people count and preset name
        // and handle it carries all feed the conversion. numberOfPeople is used for the conversion
        // params and again for the final CookItInfo. The Pair's first value becomes
        // hasSelectedItemsOnly and its second becomes cookItItems.
        return getDeliveryPageInfoUseCase.get(
            GetDeliveryPageInfoUseCase.Params(
                subscriptionId = params.subscriptionId,
                deliveryDateId = params.deliveryDateId
            )
        ).flatMap { deliveryPageInfoData ->
            convertMenuItemsToCookItItems(
                menu = deliveryPageInfoData.menu,
                params = params,
                people = deliveryPageInfoData.numberOfPeople,
                presetName = deliveryPageInfoData.subscriptionWithPreset.preset.name,
                presetHandle = deliveryPageInfoData.subscriptionWithPreset.preset.handle
            ).map { pair ->
                CookItInfo(
                    isExpanded = params.isExpanded,
                    cookItItems = pair.second,
                    hasSelectedItemsOnly = pair.first,
                    numberOfPeople = deliveryPageInfoData.numberOfPeople
                )
            }
        }
    }

    /**
     * Zips the all-selected check with a chain that fetches recipe items and then converts them,
     * so an error from either side fails the whole result. For example, a fully selected menu
     * whose fetch yields two recipe items gives Pair(true, [item1, item2]).
     */
    private fun convertMenuItemsToCookItItems(
        menu: Menu,
        params: Params,
        people: Int,
        presetName: String,
        presetHandle: String
    ): Single<Pair<Boolean, List<CookItItem>>> =
        Single.zip(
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
                convertRecipeItemToCookItItemUseCase.get(
                    ConvertRecipeItemToCookItItemUseCase.Params(
                        recipeItemList = recipeItems,
                        people = people,
                        country = country,
                        subscriptionPresetName = presetName,
                        subscriptionPresetHandle = presetHandle
                    )
                )
            },
            { allSelected, cookItItems ->
                Pair(allSelected, cookItItems)
            }
        )

}
