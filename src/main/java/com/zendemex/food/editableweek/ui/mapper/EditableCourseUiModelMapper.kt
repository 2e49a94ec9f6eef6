/*
 * Builds the editable week's card model for one course. apply first asks the nudges mapper for
 * both nudges, using selection, sold-out state, modularity and pairing. It then builds the recipe
 * card, the product facts for the box's number of people, and a footer chosen from the delivery
 * status and the selection. The add-on subscription bar is always hidden, and the item type is
 * always a meal kit. The position becomes both recipePosition and the second test tag.
 */
package com.zendemex.food.editableweek.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedCourseFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SkippedWeekCourseFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.extension.isPausedOrDonatedWeek
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * The course (meal) counterpart of [EditableAddonUiModelMapper]: the recipe card, its facts and tags, the footer for
 * the week's state and the course's selection, and the customization and pairing nudges. Courses have no add-on
 * subscription bar.
 */
class EditableCourseUiModelMapper @Inject constructor(
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val addCourseFooterMapper: AddCourseFooterMapper,
    private val selectedCourseFooterUiModelMapper: SelectedCourseFooterUiModelMapper,
    private val skippedWeekCourseFooterMapper: SkippedWeekCourseFooterMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val editableCourseNudgesMapper: EditableCourseNudgesMapper,
) : Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel> {

    override fun apply(input: EditableCourseUiModelMapperParams): EditableRecipeUiModel {
        val courseInfo = input.courseInfo
        // The nudges result is destructured in order: its first component is the customization
        // nudge and its second is the pairing nudge.
        val (customizationNudge, pairingNudge) = editableCourseNudgesMapper.apply(
            isCourseSelected = courseInfo.selection.local.isSelected,
            isCourseSoldOut = courseInfo.recipeInfo.isSoldOut,
            recipeModularity = courseInfo.recipeModularity,
            addonsPairing = courseInfo.addonsPairing,
        )
        // The test tags pair the constant with the position; for example, position 4 gives
        // ["course", "4"].
        return EditableRecipeUiModel(
            recipeId = courseInfo.recipeInfo.id,
            recipePosition = input.position,
            detailsUiModel = toRecipeCardUiModel(courseInfo, input.deliveryDateStatus),
            productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
                productInfo = courseInfo.recipeInfo.toProductInfo(input.numberOfPeople),
                recipeTagsInfo = courseInfo.recipeTagsInfo,
            ),
            footerUiModel = toFooterUiModel(courseInfo, input.deliveryDateStatus),
            addonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
            customizationNudgeUiModel = customizationNudge,
            recipePairingNudgeUiModel = pairingNudge,
            testTags = listOf(COURSE, input.position.toString()),
            foodItemType = FoodItemType.MEALKIT,
            courseParentIndex = courseInfo.courseParentIndex,
        )
    }

    /**
     * The card input is positional, in this order: name, headline, image, label, selected,
     * quantity and sold out. Next comes the active-week flag, which is false for a paused or
     * donated week. After it come post-cut-off (always false here), interaction enabled, the spicy
     * icon built from the recipe's tag types, and locked (always false here).
     */
    private fun toRecipeCardUiModel(
        courseInfo: EditableWeekCourseInfo,
        deliveryDateStatus: DeliveryDate.Status,
    ): RecipeCardUiModel = recipeCardUiModelMapper.apply(
        RecipeCardUiModelMapper.Input(
            courseInfo.recipeInfo.name,
            courseInfo.recipeInfo.headline,
            courseInfo.recipeInfo.image,
            courseInfo.recipeInfo.label,
            courseInfo.selection.local.isSelected,
            courseInfo.selection.local.quantity,
            courseInfo.recipeInfo.isSoldOut,
            !deliveryDateStatus.isPausedOrDonatedWeek(),
            false,
            courseInfo.isInteractionEnabled,
            spicyIconUiModelMapper.get(courseInfo.recipeInfo.tags.map { it.type }),
            false,
        )
    )

    /**
     * As for add-ons: a donated week has no footer, a paused one the skipped-week footer, a course in the box the
     * selected footer and any other the add footer.
     */
    private fun toFooterUiModel(
        courseInfo: EditableWeekCourseInfo,
        deliveryDateStatus: DeliveryDate.Status,
    ): EditableRecipeFooterUiModel = when {
        // The status checks come before the selection check. So a donated week shows no footer and
        // a paused week shows the skipped-week footer, even when the course is selected.
        deliveryDateStatus == DeliveryDate.Status.DONATED -> EditableRecipeFooterUiModel.None
        // The paused footer uses only the surcharge info.
        deliveryDateStatus == DeliveryDate.Status.PAUSED -> skippedWeekCourseFooterMapper.map(courseInfo.courseSurchargeInfo)
        // A selected course in an active week gets the full-size selected footer, built from the
        // servings, the whole selection and the surcharge.
        courseInfo.selection.local.isSelected -> selectedCourseFooterUiModelMapper.map(
            productName = courseInfo.recipeInfo.name,
            servings = courseInfo.servings,
            selectionInfo = courseInfo.selection,
            surchargeInfo = courseInfo.courseSurchargeInfo,
            isCompact = false,
        )
        else -> addCourseFooterMapper.map(
            productName = courseInfo.recipeInfo.name,
            isSoldOut = courseInfo.recipeInfo.isSoldOut,
            canIncrease = courseInfo.selection.canIncrease,
            isInteractionEnabled = courseInfo.isInteractionEnabled,
            surchargeInfo = courseInfo.courseSurchargeInfo,
            cta = AddCtaType.TEXT,
        )
    }

    /**
     * The constant is the first element of every course's testTags.
     */
    companion object {
        private const val COURSE = "course"
    }
}
