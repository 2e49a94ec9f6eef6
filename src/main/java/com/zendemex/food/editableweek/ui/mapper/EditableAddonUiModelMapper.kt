/*
 * Builds the card model for one add-on on the editable week screen. apply takes an
 * EditableAddonUiModelMapperParams and gathers the card details, info tags, footer and
 * subscription section, each from a helper or an injected mapper. The delivery date status steers
 * several of these parts. A paused or donated week disables the card and hides the subscription
 * section, a donated week has no footer, and a paused week gets the skipped-week footer. The
 * customization and pairing nudges are always empty or hidden, and the item type is always MARKET.
 */
package com.zendemex.food.editableweek.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekAddOnFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.extension.isPausedOrDonatedWeek
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class EditableAddonUiModelMapper @Inject constructor(
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val addAddonFooterMapper: AddAddonFooterMapper,
    private val selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
    private val addonSubscriptionUiModelMapper: Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel>,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val skippedWeekAddOnFooterMapper: SkippedWeekAddOnFooterMapper
) : Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel> {

    override fun apply(input: EditableAddonUiModelMapperParams): EditableRecipeUiModel = EditableRecipeUiModel(
        recipeId = input.addonInfo.recipeInfo.id,
        recipePosition = input.position,
        detailsUiModel = toRecipeCardUiModel(input.addonInfo, input.deliveryDateStatus),
        productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
            productInfo = input.addonInfo.recipeInfo.toProductInfo(numberOfPeople = 0),
            recipeTagsInfo = input.addonInfo.recipeTagsInfo
        ),
        footerUiModel = toFooterUiModel(input.addonInfo, input.deliveryDateStatus),
        addonSubscriptionUiModel = toAddonSubscriptionFooter(input.addonInfo, input.deliveryDateStatus, input.supportAddonSubscription),
        customizationNudgeUiModel = CustomizationNudgeUiModel.EMPTY,
        testTags = listOf(ADDON, input.position.toString()),
        recipePairingNudgeUiModel = RecipePairingNudgeUiModel.Hide,
        foodItemType = FoodItemType.MARKET
    )

    /**
     * The arguments are positional, so their order must match the parameters of
     * RecipeCardUiModelMapper.Input. Selection and quantity come from the local selection, and the
     * eighth argument is true only when the week is neither paused nor donated.
     */
    private fun toRecipeCardUiModel(
        addonInfo: EditableWeekAddonInfo,
        deliveryDateStatus: DeliveryDate.Status
    ): RecipeCardUiModel = recipeCardUiModelMapper.apply(
        RecipeCardUiModelMapper.Input(
            addonInfo.recipeInfo.name,
            addonInfo.recipeInfo.headline,
            addonInfo.recipeInfo.image,
            addonInfo.recipeInfo.label,
            addonInfo.selection.local.isSelected,
            addonInfo.selection.local.quantity,
            addonInfo.recipeInfo.isSoldOut,
            !deliveryDateStatus.isPausedOrDonatedWeek(),
            false,
            addonInfo.selection.isInteractionEnabled,
            spicyIconUiModelMapper.get(addonInfo.recipeInfo.tags.map { it.type }),
            addonInfo.isLocked
        )
    )

    /**
     * The branches are checked from top to bottom, so week status wins over selection. For
     * example, a selected add-on in a paused week still gets the skipped-week footer, not the
     * selected one.
     */
    private fun toFooterUiModel(
        addonInfo: EditableWeekAddonInfo,
        deliveryDateStatus: DeliveryDate.Status
    ): EditableRecipeFooterUiModel = when {
        deliveryDateStatus == DeliveryDate.Status.DONATED -> EditableRecipeFooterUiModel.None
        deliveryDateStatus == DeliveryDate.Status.PAUSED -> skippedWeekAddOnFooterMapper.map(addonInfo.addonSurchargeInfo)
        // Selected add-ons get the compact selected footer built from the full selection info.
        // Unselected ones fall through to the add footer with an icon CTA, which also receives the
        // sold-out, canIncrease, interaction and lock flags.
        addonInfo.selection.local.isSelected -> selectedAddonFooterUiModelMapper.map(
            productName = addonInfo.recipeInfo.name,
            selectionInfo = addonInfo.selection,
            surchargeInfo = addonInfo.addonSurchargeInfo,
            isCompact = true
        )
        else -> addAddonFooterMapper.map(
            productName = addonInfo.recipeInfo.name,
            isSoldOut = addonInfo.recipeInfo.isSoldOut,
            canIncrease = addonInfo.selection.canIncrease,
            surchargeInfo = addonInfo.addonSurchargeInfo,
            cta = AddCtaType.ICON,
            isInteractionEnabled = addonInfo.selection.isInteractionEnabled,
            isLocked = addonInfo.isLocked
        )
    }

    private fun toAddonSubscriptionFooter(
        addonInfo: EditableWeekAddonInfo,
        deliveryDateStatus: DeliveryDate.Status,
        supportAddonSubscription: Boolean
    ): AddonSubscriptionUiModel = when {
        // The section is hidden when the caller turns subscriptions off or the week is paused or
        // donated. Otherwise the injected mapper builds it from the add-on's subscription info.
        supportAddonSubscription.not() || deliveryDateStatus.isPausedOrDonatedWeek() -> AddonSubscriptionUiModel.Hide()
        else -> addonSubscriptionUiModelMapper.apply(addonInfo.addonSubscriptionInfo)
    }

    companion object {
        /**
         * This is the first test tag on every add-on card, and the card's position follows it.
         */
        private const val ADDON = "addon"
    }
}
