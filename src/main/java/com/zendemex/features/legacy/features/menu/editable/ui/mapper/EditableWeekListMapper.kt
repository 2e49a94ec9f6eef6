/*
 * Converts the domain list of editable menu items into UI list models. Each item's runtime type
 * picks one of four mappers: wallet pill, recipes carousel, market carousel or top spacing. The
 * output has one model per input, in the same order, so positions match between the domain list
 * and the rendered list. An empty input gives an empty output.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.mapper

import com.zendemex.core.customerwallet.mapper.WalletPillUiModelMapper
import com.zendemex.domain.customerwallet.model.WalletPillInfo
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.model.TopSpacingInfo
import com.zendemex.features.legacy.features.menu.editable.ui.model.TopSpacingUiModel
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceRecipesCarouselInfo
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * The two carousel mappers share the generic `MenuViewInterfaceMapper` type and differ only by
 * their type arguments, so each is injected under its own parameter.
 */
internal class EditableWeekListMapper @Inject constructor(
    private val walletPillUiModelMapper: WalletPillUiModelMapper,
    private val menuViewInterfaceRecipesCarouselUiModelMapper: MenuViewInterfaceMapper<
        MenuViewInterfaceRecipesCarouselInfo,
        MenuViewInterfaceSelectedRecipesCarouselUiModel
        >,
    private val menuViewInterfaceMarketCarouselUiModelMapper: MenuViewInterfaceMapper<
        MenuViewInterfaceMarketCarouselInfo,
        MenuViewInterfaceMarketCarouselUiModel
        >,
    private val topSpacingUiModelMapper: Mapper<TopSpacingInfo, TopSpacingUiModel>,
) {
    /**
     * For example, `[WalletPillInfo, TopSpacingInfo]` maps to `[wallet pill model, top spacing
     * model]`.
     */
    fun map(editableMenuItemList: List<EditableMenuItem>): List<ListItemUiModel> {
        // An item of any type outside the four handled ones throws `IllegalArgumentException`,
        // which aborts the whole mapping, so adding a new menu item type needs a new branch here.
        return editableMenuItemList.map { menuItemInfo ->
            when (menuItemInfo) {
                is WalletPillInfo -> walletPillUiModelMapper.apply(menuItemInfo)
                is MenuViewInterfaceRecipesCarouselInfo -> {
                    menuViewInterfaceRecipesCarouselUiModelMapper.apply(menuItemInfo)
                }
                is MenuViewInterfaceMarketCarouselInfo -> {
                    menuViewInterfaceMarketCarouselUiModelMapper.apply(menuItemInfo)
                }
                is TopSpacingInfo -> topSpacingUiModelMapper.apply(menuItemInfo)
                else -> throw IllegalArgumentException("invalid menuItemInfo $menuItemInfo")
            }
        }
    }
}
