/*
 * Converts a generic deeplink MenuAction into the store feature's StoreDeepLinkAction. Only the
 * week, voucher and category details that each action carries are passed on.
 */
package com.zendemex.core.food.store.navigation

import com.zendemex.core.food.store.api.navigation.StoreDeeplinkActionMapper
import com.zendemex.route.deeplink.model.action.MenuAction
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditModeWithCollection
import com.zendemex.route.deeplink.model.action.OpenMissingDeliveryAfterPlanSettingsReschedule
import com.zendemex.route.deeplink.model.action.OpenNextEditableWeek
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction.OpenCategory
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction.OpenStore

internal class DefaultStoreDeeplinkActionMapper : StoreDeeplinkActionMapper {

    override fun map(action: MenuAction): StoreDeepLinkAction {
        // Four action types become OpenStore. Only OpenEditWeekInEditMode and OpenNextEditableWeek
        // pass a boxVoucher, and OpenNextEditableWeek sends a null weekId.
        // OpenBrowseCategoryScreen alone becomes OpenCategory, with its week, category and
        // subcategory. Any other MenuAction falls back to OpenStore(null), so unknown actions
        // still open the store.
        return when (action) {
            is OpenMissingDeliveryAfterPlanSettingsReschedule -> OpenStore(
                action.weekId
            )
            is OpenEditWeekInEditModeWithCollection -> OpenStore(
                action.weekId
            )
            is OpenNextEditableWeek -> OpenStore(
                null,
                action.boxVoucher
            )
            is OpenEditWeekInEditMode -> OpenStore(
                action.weekId,
                action.boxVoucher
            )
            is OpenBrowseCategoryScreen -> OpenCategory(
                action.weekId,
                action.category,
                action.subcategory
            )
            else -> OpenStore(null)
        }
    }
}
