/*
 * Turns one addon and the week's selection state into a loyalty card UI model with a header, a
 * body of info tags, a footer and a tooltip. The recipe supplies the names, image, label, tags and
 * nutrition, while most sub-models come from the injected mappers. Whether the addon counts as
 * selected is decided by matching recipe ids in selectedAddons, and that one check drives the
 * border, the footer branch and the tooltip. The skipped-or-donated flag takes precedence over
 * selection for the border and the footer, but the tooltip never reads it. No mutable state is
 * kept, so calls are independent of each other.
 */
package com.zendemex.storefront.loyaltycardwidget.ui.mapper

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.storefront.loyaltycardwidget.ui.LoyaltyCardUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory

/**
 * Holds only the injected mappers, the string provider and the URL factory, and every output is
 * computed fresh from the arguments of get.
 */
internal class DefaultLoyaltyCardUiModelMapper(
    private val urlPresentationFactory: UrlPresentationFactory,
    private val recipeLabelMapper: ProductLabelUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val addAddonFooterMapper: AddAddonFooterMapper,
    private val selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val productTagsInfoMapper: ProductTagsInfoMapper,
    private val editableWeekAddonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
    private val stringProvider: SimpleStringProvider,
) : LoyaltyCardUiModelMapper {

    /**
     * Inside with(addon.recipe), unqualified names such as id, title, tags and nutrition belong to
     * the recipe. Missing calories or protein become zero in the info tags.
     */
    override operator fun get(
        addon: Addon,
        selectedAddons: List<SelectedAddon>,
        extras: Extras,
        country: Country,
        isSkippedOrDonated: Boolean,
    ): LoyaltyCardUiModel = with(addon.recipe) {
        // The label mapper receives addon.isSelected as given, whereas the border, footer and
        // tooltip use the recipe-id match against selectedAddons, so the two notions of selection
        // are computed separately. The info tags get calories as a Float, protein as a Double and
        // a literal 0 in the fourth position.
        LoyaltyCardUiModel(
            recipeId = id,
            isLocked = addon.isLocked,
            header = RecipeCardUiModel(
                name = title,
                headline = subtitle,
                image = RecipeImageUiModel(
                    imageUrl = urlPresentationFactory.fromValue(addon.recipe.imageLink),
                    imageAlpha = imageAlpha(addon.isLocked, addon.isSoldOut)
                ),
                labelUiModel = recipeLabelMapper.get(
                    this.label?.let {
                        // A null recipe label passes null to the label mapper; otherwise its four
                        // fields are copied into ProductLabelInfo.
                        ProductLabelInfo(
                            id = it.id,
                            text = it.text,
                            foregroundColor = it.foregroundColor,
                            backgroundColor = it.backgroundColor,
                        )
                    },
                    addon.isSoldOut,
                    addon.isSelected
                ),
                accessibilityText = title,
                borderStyle = borderStyle(
                    isSelected = isAddonSelected(addon, selectedAddons),
                    isPaused = isSkippedOrDonated
                ),
                isInteractionEnabled = true,
                spicyIconUiModel = spicyIconUiModelMapper.get(tags.map { it.type }),
            ),
            body = productInfoTagsUiModelMapper.apply(
                productInfo = ProductInfoInfo(
                    totalTime,
                    preparationTime,
                    nutrition.calories?.toFloat() ?: 0F,
                    0,
                    nutrition.protein ?: 0.toDouble(),
                    tags.map { it.type },
                ),
                recipeTagsInfo = productTagsInfoMapper.get(tags = tags),
            ),
            footer = footerUiModel(
                recipe = this, addon = addon, extras = extras,
                selectedAddons = selectedAddons, country = country,
                isPaused = isSkippedOrDonated
            ),
            tooltipUiModel = tooltip(
                addon = addon,
                selectedAddons = selectedAddons
            )
        )
    }

    /**
     * Either flag dims the image to half opacity: an unlocked but sold-out addon gets 0.5, and
     * only an addon that is neither gets 1.
     */
    private fun imageAlpha(isLocked: Boolean, isSoldOut: Boolean) = if (isLocked || isSoldOut) 0.5F else 1F

    /**
     * Green needs both conditions, so a selected addon on a skipped or donated week still gets a
     * transparent border.
     */
    private fun borderStyle(isSelected: Boolean, isPaused: Boolean) =
        if (isSelected && !isPaused) RecipeCardUiModelBorderStyle.GREEN else RecipeCardUiModelBorderStyle.TRANSPARENT

    /**
     * Chooses among three footers; the selected footer's selection info and the add footer's
     * canIncrease both come from the same selection-info mapper call, with true as its last
     * argument.
     */
    private fun footerUiModel(
        recipe: RecipeMenu,
        addon: Addon,
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        country: Country,
        isPaused: Boolean,
    ): EditableRecipeFooterUiModel {
        return when {
            // This is checked first, so a skipped or donated week shows no footer even when the
            // addon is selected.
            isPaused -> EditableRecipeFooterUiModel.None
            // A selected addon gets the selected footer; any other the add footer, which carries
            // its sold-out and locked state.
            isAddonSelected(addon, selectedAddons) -> selectedAddonFooterUiModelMapper.map(
                productName = recipe.title,
                selectionInfo = editableWeekAddonSelectionInfoMapper.map(addon, extras, selectedAddons, true),
                surchargeInfo = getAddonSurchargeInfo(addon, country),
                isCompact = false
            )
            else -> addAddonFooterMapper.map(
                productName = recipe.title,
                isSoldOut = addon.isSoldOut,
                canIncrease = editableWeekAddonSelectionInfoMapper.map(addon, extras, selectedAddons, true).canIncrease,
                surchargeInfo = getAddonSurchargeInfo(addon, country),
                cta = AddCtaType.TEXT,
                isInteractionEnabled = true,
                isLocked = addon.isLocked
            )
        }
    }

    /**
     * Branches are tried in order and the first match wins: selected beats locked and locked beats
     * sold out, so a locked and sold-out addon shows the locked text. Unlike the border and the
     * footer, this ignores isSkippedOrDonated.
     */
    private fun tooltip(addon: Addon, selectedAddons: List<SelectedAddon>) = when {
        // The maximum-chosen text is formatted with 1 as its only argument.
        isAddonSelected(addon, selectedAddons) -> SelectionTooltipUiModel(
            text = String.format(
                stringProvider.getString("myMenu.addon.tooltip.maxProductChosen"),
                1
            ),
            alignment = SelectionTooltipUiModel.TooltipAlignment.RIGHT
        )
        addon.isLocked -> SelectionTooltipUiModel(
            text = stringProvider.getString("myMenu.locked.tooltip"),
            alignment = SelectionTooltipUiModel.TooltipAlignment.RIGHT
        )
        addon.isSoldOut -> SelectionTooltipUiModel(
            text = stringProvider.getString("myMenu.soldOut.tooltip"),
            alignment = SelectionTooltipUiModel.TooltipAlignment.RIGHT
        )
        else -> SelectionTooltipUiModel.EMPTY
    }

    /**
     * Compares by recipe id only, so any entry whose recipe id matches counts regardless of its
     * other fields; an empty list yields false.
     */
    private fun isAddonSelected(addon: Addon, selectedAddons: List<SelectedAddon>) =
        selectedAddons.map { it.addon.recipe.id }.contains(addon.recipe.id)

    /**
     * A null price catalog falls back to AddOnPriceCatalog.EMPTY; the quantities are copied from
     * the addon, and country is passed positionally as the last argument.
     */
    private fun getAddonSurchargeInfo(
        addon: Addon,
        country: Country,
    ): AddonSurchargeInfo = AddonSurchargeInfo(
        quantityChosen = addon.quantityChosen,
        defaultQuantity = addon.defaultQuantity,
        quantityOptions = addon.quantityOptions,
        priceCatalog = addon.priceCatalog ?: AddOnPriceCatalog.EMPTY,
        country
    )
}
