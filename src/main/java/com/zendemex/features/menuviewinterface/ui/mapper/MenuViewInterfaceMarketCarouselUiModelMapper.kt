/*
 * Turns carousel domain info into a carousel UI model. Each market item goes through the injected
 * item mapper, with its list index as its position. When there are no items the result is Empty.
 * Otherwise it is Default, carrying a localised title, message and call-to-action text resolved
 * through StringProvider. The isSkippedStoreEnabled flag picks which set of three string keys is
 * resolved, and it is also passed on as isSkippedDesign. Items are mapped before the emptiness
 * check, so the string lookups run only when at least one item exists.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceMarketCarouselInfo
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

@JvmSuppressWildcards
internal class MenuViewInterfaceMarketCarouselUiModelMapper @Inject constructor(
    private val menuViewInterfaceMarketItemMapper:
        MenuViewInterfaceMapper<MenuViewInterfaceMarketItemMapperParams, MenuViewInterfaceMarketItemUiModel>,
    private val stringProvider: StringProvider
) : MenuViewInterfaceMapper<MenuViewInterfaceMarketCarouselInfo, MenuViewInterfaceMarketCarouselUiModel> {

    override fun apply(input: MenuViewInterfaceMarketCarouselInfo): MenuViewInterfaceMarketCarouselUiModel {
        // Each item's position is its zero-based index in input.marketItems, so the third entry
        // gets position 2. mapIndexed produces exactly one UI item per input entry, so the mapped
        // list is empty only when input.marketItems is empty.
        val marketItems = input.marketItems
            .mapIndexed { index, params ->
                menuViewInterfaceMarketItemMapper.apply(
                    MenuViewInterfaceMarketItemMapperParams(
                        position = index,
                        addOn = params.addOn,
                        country = params.country
                    )
                )
            }
        // The early return skips every string lookup. categoryName, isSingleWeekEnabled and the
        // skipped-store flag are dropped, because Empty carries none of them.
        if (marketItems.isEmpty()) return MenuViewInterfaceMarketCarouselUiModel.Empty

        // The Triple is destructured by position: its first, second and third values become the
        // title, message and call-to-action keys.
        val (titleKey, descriptionKey, actionTitle) = getApplangaKeys(input.isSkippedStoreEnabled)

        return MenuViewInterfaceMarketCarouselUiModel.Default(
            title = stringProvider.getString(titleKey),
            message = stringProvider.getString(descriptionKey),
            ctaName = stringProvider.getString(actionTitle),
            categoryName = input.categoryName,
            items = marketItems,
            isSingleWeekEnabled = input.isSingleWeekEnabled,
            isSkippedDesign = input.isSkippedStoreEnabled
        )
    }

    /**
     * Returns the skippedStore keys when the flag is true and the menuviewinterface keys
     * otherwise. Inside each Triple the order must stay title, message, action, because apply
     * destructures it in that order and a swap would put the wrong text in the wrong field.
     */
    private fun getApplangaKeys(isSkippedStoreEnabled: Boolean): Triple<String, String, String> =
        if (isSkippedStoreEnabled) {
            Triple(
                myMenu_skippedStore_addonsCarousel_title,
                myMenu_skippedStore_addonsCarousel_message,
                myMenu_skippedStore_addonsCarousel_action
            )
        } else {
            Triple(
                myMenu_menuViewInterface_addonsCarousel_title,
                myMenu_menuViewInterface_addonsCarousel_message,
                myMenu_menuViewInterface_addonsCarousel_action
            )
        }

    /**
     * These are localisation keys that apply passes to StringProvider.getString, not display text.
     */
    private companion object {
        const val myMenu_skippedStore_addonsCarousel_title = "myMenu.skippedStore.addonscarousel.title"
        const val myMenu_skippedStore_addonsCarousel_message = "myMenu.skippedStore.addonscarousel.message"
        const val myMenu_skippedStore_addonsCarousel_action = "myMenu.skippedStore.addonscarousel.action"
        const val myMenu_menuViewInterface_addonsCarousel_title = "myMenu.menuviewinterface.addonscarousel.title"
        const val myMenu_menuViewInterface_addonsCarousel_message = "myMenu.menuviewinterface.addonscarousel.message"
        const val myMenu_menuViewInterface_addonsCarousel_action = "myMenu.menuviewinterface.addonscarousel.action"
    }
}
