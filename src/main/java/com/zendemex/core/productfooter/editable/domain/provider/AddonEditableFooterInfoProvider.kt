/*
 * Builds the editable footer for an add-on product in a given week. It first resolves the current
 * subscription id. It then takes the first emission of both the week's menu extras and the user's
 * selected recipes and combines them. From these it looks up the add-on by recipe id and fills in
 * its surcharge, subscription and selection details, with interactions always enabled. An add-on
 * that is missing from the week's extras, or any error along the way, produces NoFooterInfo
 * instead.
 */
package com.zendemex.core.productfooter.editable.domain.provider

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapperParams
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber

class AddonEditableFooterInfoProvider(
    private val menuExtrasProvider: MenuExtrasProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val countryProvider: CountryProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val addonSubscriptionInfoMapper: Mapper<AddonSubscriptionInfoMapperParams, AddonSubscriptionInfo>,
    private val editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper
) {

    /**
     * The selected-recipes query is keyed by a WeekId that needs the subscription id, so it is
     * built inside flatMap. firstOrError reduces the observed stream to its current value and
     * fails if the stream completes without emitting.
     */
    fun get(params: ProductEditableFooterInfoProvider.Params): Single<ProductFooterInfo> =
        currentSubscriptionIdProvider.getId().flatMap { subscriptionId ->
            val selectedRecipes =
                getSelectedRecipesUseCase
                    .observe(GetSelectedRecipesUseCase.Params(WeekId(params.weekId, subscriptionId)))
                    .firstOrError()

            // The footer is built only after both the extras and the selected recipes have
            // emitted. An error from either one fails the zip.
            Single.zip(
                getMenuExtrasOfWeek(params.weekId),
                selectedRecipes,
                BiFunction { extras: Extras, selectedRecipes: SelectedRecipes ->
                    getAddonFooterInfo(params.productId, extras, selectedRecipes, params.weekId)
                }
            )
        }.onErrorReturn {
            // This handler also catches exceptions thrown while building the footer inside the zip
            // function, so the returned Single only ever succeeds.
            Timber.e("AddonFooterEditableInfoProvider: $it")
            NoFooterInfo
        }

    /**
     * The caller passes the week id in as defaultDeliveryDate, and it is used as the add-on
     * subscription date.
     */
    private fun getAddonFooterInfo(
        recipeId: String,
        extras: Extras,
        selectedRecipes: SelectedRecipes,
        defaultDeliveryDate: String
    ): ProductFooterInfo {
        // Takes the first add-on whose recipe id matches. If there is none, the method falls
        // through to NoFooterInfo.
        val addon = extras.getAddonByRecipeId(recipeId)
        return addon?.let {
            // The surcharge and subscription parts use the add-on's quantityChosen as the
            // quantity. Only the selection part reads the locally selected add-ons. A missing
            // price catalog is replaced by AddOnPriceCatalog.EMPTY.
            ProductEditableFooterInfo.AddonEditableFooterInfo(
                recipeId = recipeId,
                name = addon.recipe.title,
                isSoldOut = addon.isSoldOut,
                isInteractionEnabled = true,
                surchargeInfo = AddonSurchargeInfo(
                    quantityChosen = addon.quantityChosen,
                    defaultQuantity = addon.defaultQuantity,
                    quantityOptions = addon.quantityOptions,
                    priceCatalog = addon.priceCatalog ?: AddOnPriceCatalog.EMPTY,
                    country = countryProvider.country
                ),
                subscriptionInfo = addonSubscriptionInfoMapper.apply(
                    AddonSubscriptionInfoMapperParams(
                        localQuantity = addon.quantityChosen,
                        originalSelection = addon.preselectedQuantity,
                        isMandatory = addon.isPreselectable,
                        addonSubscriptionDate = defaultDeliveryDate,
                        isSoldOut = addon.isSoldOut,
                        isInteractionsEnabled = true
                    )
                ),
                selection = editableWeekAddonSelectionInfoMapper.map(
                    addon,
                    extras,
                    selectedRecipes.selectedAddons,
                    true
                ),
                isLocked = addon.isLocked
            )
        } ?: NoFooterInfo
    }

    /**
     * forceFetch is false, and only the first emitted extras value is used. A stream that
     * completes without emitting becomes an error that the outer handler turns into NoFooterInfo.
     */
    private fun getMenuExtrasOfWeek(weekId: String) =
        menuExtrasProvider
            .observeExtras(weekId = weekId, forceFetch = false)
            .firstOrError()

    private fun Extras.getAddonByRecipeId(recipeId: String) =
        addons.firstOrNull { it.recipe.id == recipeId }
}
