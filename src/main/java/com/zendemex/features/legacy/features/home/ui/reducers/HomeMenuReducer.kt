/*
 * Fills one week's delivery row with its menu when a ShowMenu intent arrives. Each recipe goes
 * through the recipe mapper, and a trailing show-more entry is appended. The subscription id comes
 * from the current state, and the intent's delivery status sets both the disabled flag and the
 * delivery type of every entry.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeRecipesUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

class HomeMenuReducer @Inject constructor(
    private val recipesUiModelMapper: HomeRecipesUiModelMapper,
    private val stringProvider: StringProvider
) : Reducer<HomeState, HomeIntents.Internal.ShowMenu> {
    /**
     * The subscriptionId is taken from the old state, not from the intent, so the rows use
     * whatever id the state already holds.
     */
    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.ShowMenu
    ) =
        old.copy(
            items = updateItems(
                old.items,
                intent.weekIndex,
                intent.menu,
                old.subscriptionId,
                intent.deliveryStatus
            )
        )

    private fun updateItems(
        oldItems: List<UiModel>,
        weekIndex: Int,
        menu: HomeMenu,
        subscriptionId: String,
        deliveryStatus: DeliveryStatus
    ): List<UiModel> = oldItems.map {
        when {
            // Only HomeDeliveryUiModel rows with the matching weekIndex are rebuilt; all other
            // items are returned unchanged.
            it is HomeDeliveryUiModel && weekIndex == it.weekIndex -> updateHomeDeliveries(
                it,
                menu,
                subscriptionId,
                deliveryStatus
            )
            else -> it
        }
    }

    private fun updateHomeDeliveries(
        uiModel: HomeDeliveryUiModel,
        menu: HomeMenu,
        subscriptionId: String,
        deliveryStatus: DeliveryStatus
    ): HomeDeliveryUiModel {
        // Only Blocked disables the week; every other status, including Paused, leaves recipes and
        // the show-more entry enabled.
        val isBlocked = deliveryStatus is DeliveryStatus.Blocked
        // The recipe list is replaced as a whole, not merged. With no recipes the row holds only
        // the show-more entry.
        val menuItems = menu.recipes
            .map {
                recipesUiModelMapper.apply(
                    item = it,
                    isWeekDisabled = isBlocked,
                    subscriptionId = subscriptionId,
                    deliveryType = HomeRecipesUiModelMapper.DeliveryType.Active(
                        deliveryStatus
                    )
                )
            }
            .toMutableList<HomeRecipeUiModel>()
            .apply {
                // The show-more entry is always added last, after all mapped recipes.
                add(
                    HomeRecipeUiModel.ShowMore(
                        weekId = menu.weekId,
                        subscriptionId = subscriptionId,
                        showMoreTitle = stringProvider.getString("home.recipes.showMore"),
                        isDisabled = isBlocked,
                        deliveryType = HomeDeliveryUiModel.DeliveryType.ACTIVE
                    )
                )
            }
        // Visibility uses the status already stored on the row, not the status in this intent. A
        // row whose stored status is still Undefined stays hidden even after its recipes arrive.
        return uiModel.copy(
            isVisible = uiModel.deliveryStatus != DeliveryStatus.Undefined,
            recipes = menuItems
        )
    }
}
