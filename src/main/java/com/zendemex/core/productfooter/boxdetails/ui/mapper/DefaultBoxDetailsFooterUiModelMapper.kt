/*
 * Maps a BoxDetailsFooterInfo to a footer UI model by testing cases in a fixed order, where the
 * first match wins. Post-cut-off info gets a vertical layout with a heading and an optional
 * servings subtitle. The other non-empty cases give a horizontal row with an icon and a localised
 * text. All text comes from the injected StringProvider, using the companion-object keys with
 * quantity, serving or preselected quantity as format arguments. The only state held is that
 * provider.
 */
package com.zendemex.core.productfooter.boxdetails.ui.mapper

import com.zendemex.core.productfooter.R
import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DefaultBoxDetailsFooterUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) : BoxDetailsFooterUiModelMapper {

    /**
     * The order of the checks matters. isPostCutOff wins even when isSkippedStoredEnabled is also
     * true. The serving case comes before the add-on case, so quantity 2, serving 4 and
     * preselected 1 give the with-serving text with arguments 2 and 4, not the add-on text.
     */
    override fun toUiModel(info: BoxDetailsFooterInfo): BoxDetailsFooterUiModel {
        with(info) {
            return when {
                isPostCutOff -> getPostCutOffUiModel(info)
                isSkippedStoredEnabled -> BoxDetailsFooterUiModel.Empty
                quantity > 0 && serving > 0 -> BoxDetailsFooterUiModel.Info(
                    iconId = R.drawable.ic_ckeckmark_green_mvi_recipe,
                    text = stringProvider.getString(
                        FOOTER_WITH_SERVING_INFO_KEY,
                        *arrayOf(info.quantity, info.serving)
                    ),
                    subtitle = "",
                    uiType = BoxDetailsFooterUiModel.Info.UiType.HORIZONTAL
                )
                // This is reached only when quantity or serving is 0 or less. For example,
                // quantity 3, serving 0 and preselected 2 give the different-quantities text with
                // arguments 3 and 2.
                isSubscribedAddon(quantity, preselectedQuantity) -> getSubscribedAddonFooterMessage(
                    quantity,
                    preselectedQuantity
                )
                // This is reached only when preselectedQuantity is 0 or less. Quantity 1 with
                // serving 0 gives the without-serving text with argument 1, and a quantity of 0 or
                // less falls through to Empty.
                quantity > 0 -> BoxDetailsFooterUiModel.Info(
                    iconId = R.drawable.ic_ckeckmark_green_mvi_recipe,
                    text = stringProvider.getString(
                        FOOTER_WITHOUT_SERVING_INFO_KEY,
                        *arrayOf(info.quantity)
                    ),
                    subtitle = "",
                    uiType = BoxDetailsFooterUiModel.Info.UiType.HORIZONTAL
                )
                else -> BoxDetailsFooterUiModel.Empty
            }
        }
    }

    /**
     * Equal counts pass only the quantity to the same-quantity key. Otherwise both values go to
     * the different-quantity key, the current quantity first and the preselected one second.
     */
    private fun getSubscribedAddonFooterMessage(quantity: Int, preselectedQuantity: Int) =
        BoxDetailsFooterUiModel.Info(
            iconId = R.drawable.ic_repeat_green_mvi_subscribed_addon,
            text = if (quantity == preselectedQuantity) {
                stringProvider.getString(
                    FOOTER_EXTRA_ITEM_QUANTITY_KEY,
                    *arrayOf(quantity)
                )
            } else {
                stringProvider.getString(
                    FOOTER_EXTRA_DIFFERENT_QUANTITIES_KEY,
                    *arrayOf(quantity, preselectedQuantity)
                )
            },
            subtitle = "",
            uiType = BoxDetailsFooterUiModel.Info.UiType.HORIZONTAL
        )

    /**
     * The heading key depends on isAddOn and is formatted with the quantity. The subtitle uses the
     * plural-aware getQuantityString with serving as both the count and the argument, and it stays
     * empty when serving is 0 or less.
     */
    private fun getPostCutOffUiModel(info: BoxDetailsFooterInfo) = BoxDetailsFooterUiModel.Info(
        iconId = 0,
        text = stringProvider.getString(
            if (info.isAddOn) MS_FOOTER_HEADER_EXPERIMENT else MULTIPLE_UP_FOOTER_HEADER_EXPERIMENT,
            info.quantity
        ),
        subtitle = when {
            info.serving > 0 -> stringProvider.getQuantityString(
                FOOTER_ADDITIONAL_INFO_EXPERIMENT,
                info.serving, *arrayOf(info.serving)
            )
            else -> ""
        },
        uiType = BoxDetailsFooterUiModel.Info.UiType.VERTICAL
    )

    /**
     * Both counts must be positive. Quantity 2 with preselected 0 is not treated as a subscribed
     * add-on.
     */
    private fun isSubscribedAddon(quantity: Int, preselectedQuantity: Int) = quantity > 0 && preselectedQuantity > 0

    private companion object {
        const val FOOTER_WITH_SERVING_INFO_KEY = "myMenu.menuviewinterface.recipes.footerinfo.withserving"
        const val FOOTER_WITHOUT_SERVING_INFO_KEY = "myMenu.menuviewinterface.recipes.footerinfo.withoutserving"
        const val FOOTER_EXTRA_ITEM_QUANTITY_KEY =
            "myMenu.menuviewinterface.recipes.footerinfo.subscribedaddon.samequantity"
        const val FOOTER_EXTRA_DIFFERENT_QUANTITIES_KEY =
            "myMenu.menuviewinterface.recipes.footerinfo.subscribedaddon.differentquantity"
        const val MS_FOOTER_HEADER_EXPERIMENT = "my-deliveries-experiments.multiple-up.selected"
        const val MULTIPLE_UP_FOOTER_HEADER_EXPERIMENT = "multipleUp.quantityInYourBox"
        const val FOOTER_ADDITIONAL_INFO_EXPERIMENT = "multipleUp.serving"
    }
}
