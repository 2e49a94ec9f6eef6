/*
 * Adds one market carousel item to the end of the editable menu list. The item is built from the
 * menu's add-ons, the market category name, the current country, the single-week feature flag and
 * the week's skipped-store state. shouldHandle accepts every params value. doHandle blocks the
 * calling thread until the skipped-store stream for the week emits, and only then maps and
 * appends.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.provider.handler

import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreInfoStateProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.provider.EditableMenuItemsProvider
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfoMapperParams
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler
import com.zendemex.singleweekordermanagement.domain.usecase.SingleWeekOrderManagementFeatureFlag
import javax.inject.Inject

internal class MenuViewInterfaceMarketCarouselHandler @Inject constructor(
    private val countryProvider: CountryProvider,
    private val menuViewInterfaceMarketCarouselInfoMapper: MenuViewInterfaceMapper<MenuViewInterfaceMarketCarouselInfoMapperParams, MenuViewInterfaceMarketCarouselInfo>,
    private val singleWeekOrderManagementFeatureFlag: SingleWeekOrderManagementFeatureFlag,
    private val skippedStoreInfoStateProvider: SkippedStoreInfoStateProvider,
) : EditableMenuItemsHandler<EditableMenuItemsProvider.Params>() {
    /**
     * Resolved on the first doHandle call and then reused for every later call on this handler
     * instance.
     */
    private val country: Country by lazy { countryProvider.getCountry() }

    /**
     * Unconditional, so the carousel is appended whenever this handler is reached.
     */
    override fun shouldHandle(params: EditableMenuItemsProvider.Params) = true

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: EditableMenuItemsProvider.Params,
    ): List<EditableMenuItem> {
        val mutableItemList = editableMenuItemList.toMutableList()
        // blockingFirst takes only the first emitted state for this week id and holds the thread
        // until it arrives; an empty stream makes it throw instead of returning.
        val isSkippedStoreEnabled = skippedStoreInfoStateProvider.get(params.weekId.id)
            .map { it.isSkippedStoreEnabled }
            .blockingFirst()
        // The mapper result goes after all existing items, so with three items in, the carousel is
        // the fourth. The skipped-store flag is passed as isEditableWeek.
        mutableItemList.add(
            menuViewInterfaceMarketCarouselInfoMapper.apply(
                MenuViewInterfaceMarketCarouselInfoMapperParams(
                    addons = params.menu.extras.addons,
                    categoryName = params.menuViewInterfaceState.marketCategoryName,
                    country = country,
                    isSingleWeekEnabled = singleWeekOrderManagementFeatureFlag.isEnabled(),
                    isEditableWeek = isSkippedStoreEnabled,
                ),
            ),
        )
        return mutableItemList
    }
}
