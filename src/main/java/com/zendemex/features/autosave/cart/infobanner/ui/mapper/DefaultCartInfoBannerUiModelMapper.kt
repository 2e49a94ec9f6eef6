/*
 * Maps each kind of banner info to the model the banner view draws. None becomes the EMPTY model.
 * A missing-meals count becomes an error-style message with an exclamation icon. Both cutoff cases
 * become an information-style message with no icon, whose [DATE] placeholder holds the cutoff time
 * formatted for the selected country.
 */
package com.zendemex.features.autosave.cart.infobanner.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.design.component.inlinemessage.InlineMessageVariant
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.autosave.cart.infobanner.R
import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.autosave.cart.infobanner.api.ui.mapper.CartInfoBannerUiModelMapper
import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

internal class DefaultCartInfoBannerUiModelMapper(
    private val dateTimeUtils: DateTimeUtils,
    private val stringProvider: StringProvider
) : CartInfoBannerUiModelMapper {

    override fun apply(input: CartInfoBannerInfo): CartInfoBannerUiModel =
        when (input) {
            // `None` is matched as a single object, while the other branches are type checks on
            // classes that carry data.
            CartInfoBannerInfo.None -> CartInfoBannerUiModel.EMPTY
            is CartInfoBannerInfo.AddMinimumMeal -> CartInfoBannerUiModel(
                message = stringProvider.getQuantityString(
                    "autosave.cartinfobanner.minimummealrequired",
                    input.minimumMealRequired
                ).replace("[NUMBER]", input.minimumMealRequired.toString()),
                inlineMessageVariant = InlineMessageVariant.Error,
                icon = CartInfoBannerUiModel.Icon(
                    drawable = R.drawable.ic_circle_exclamation_mark_outline_24,
                    tintColor = ZestColor.Functional.error600
                )
            )
            is CartInfoBannerInfo.CutOffDateNormal -> createNormalInfoBannerUiModel(input.cutOffDate)
            is CartInfoBannerInfo.CutOffDateSaved -> createNormalInfoBannerUiModel(input.cutOffDate)
        }

    /**
     * Builds the information-variant model. The localized template's [DATE] placeholder is
     * replaced with the formatted cutoff date and time.
     */
    private fun createNormalInfoBannerUiModel(cutOffDate: String): CartInfoBannerUiModel {
        return CartInfoBannerUiModel(
            message = stringProvider.getString("autosave.cartinfobanner.normal")
                .replace("[DATE]", getCutOffDateAndTimeAsString(cutOffDate)),
            inlineMessageVariant = InlineMessageVariant.Information,
            icon = null
        )
    }

    /**
     * The first pattern uses a 24-hour clock and the second a 12-hour clock with AM/PM;
     * dateTimeUtils picks which one applies.
     */
    private fun getCutOffDateAndTimeAsString(cutOffDate: String) =
        dateTimeUtils.dateToStringBasedOnSelectedCountryCode(
            cutOffDate,
            "EEE, MMM dd, HH:mm",
            "EEE, MMM dd, hh:mm a"
        )
}
