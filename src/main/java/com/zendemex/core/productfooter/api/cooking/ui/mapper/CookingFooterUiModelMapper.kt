/*
 * Turns a meal's cooking footer info into the UI model that the cooking footer composable draws.
 */
package com.zendemex.core.productfooter.api.cooking.ui.mapper

import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel

interface CookingFooterUiModelMapper {
    fun apply(info: CookingFooterInfo): CookingFooterUiModel
}
