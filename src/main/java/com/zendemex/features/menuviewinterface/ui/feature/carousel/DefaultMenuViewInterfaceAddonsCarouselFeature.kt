/*
 * Turns one week's extras into the add-ons carousel UI model. Each extras emission is packed into
 * mapper params together with the current view info, the default country and the week's editable
 * status. The params then go through two mappers in turn: first into carousel info, then into the
 * UI model. The editable status is read on the spot by blocking on its provider's first item, so
 * each extras emission waits for that provider before it is mapped.
 */
package com.zendemex.features.menuviewinterface.ui.feature.carousel

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.country.api.DefaultCountryProvider
import com.zendemex.domain.menu.model.Extras
import com.zendemex.features.menuviewinterface.domain.mapper.MenuViewInterfaceMarketCarouselInfoMapper
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfoMapperParams
import com.zendemex.features.menuviewinterface.domain.provider.MenuViewInterfaceDataProvider
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMarketCarouselUiModelMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Holds no mutable state of its own, so the same instance can bind carousels for different weeks.
 */
internal class DefaultMenuViewInterfaceAddonsCarouselFeature @Inject constructor(
    private val menuExtrasProvider: MenuExtrasProvider,
    private val menuViewInterfaceDataProvider: MenuViewInterfaceDataProvider,
    private val menuViewInterfaceMarketCarouselInfoMapper: MenuViewInterfaceMarketCarouselInfoMapper,
    private val menuViewInterfaceMarketCarouselUiModelMapper: MenuViewInterfaceMarketCarouselUiModelMapper,
    private val defaultCountryProvider: DefaultCountryProvider,
    private val editableWeekStatusProvider: EditableWeekStatusProvider
) : MenuViewInterfaceAddonsCarouselFeature {

    /**
     * The data provider is invoked again for every extras emission, so the category name is
     * whatever it holds at that moment, not at subscription. An exception in any map step ends the
     * stream with an error.
     */
    override fun bindAddonsCarouselUiModel(weekId: String): Observable<MenuViewInterfaceMarketCarouselUiModel> =
        menuExtrasProvider.observeExtras(weekId, false)
            .map { getCarouselParams(weekId, it, menuViewInterfaceDataProvider.invoke()) }
            .map { menuViewInterfaceMarketCarouselInfoMapper.apply(it) }
            .map { menuViewInterfaceMarketCarouselUiModelMapper.apply(it) }

    /**
     * This carousel never takes the single-week layout.
     */
    private fun getCarouselParams(
        weekId: String,
        extras: Extras,
        mviInfo: MenuViewInterfaceInfo
    ) = MenuViewInterfaceMarketCarouselInfoMapperParams(
        addons = extras.addons,
        categoryName = mviInfo.marketCategoryName,
        country = defaultCountryProvider.provideDefaultCountry(),
        isSingleWeekEnabled = false,
        isEditableWeek = !getEditableWeekStatus(weekId = weekId)
    )

    // Blocks until the first status arrives; a week that is not running counts as post-cut.
    private fun getEditableWeekStatus(weekId: String): Boolean =
        editableWeekStatusProvider.get(weekId)
            .map { it !is EditableWeekStatus.Running }
            .blockingFirst()
}
