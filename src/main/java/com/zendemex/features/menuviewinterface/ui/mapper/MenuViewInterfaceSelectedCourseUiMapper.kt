/*
 * Maps the course entries of an editable week into course card UI models for the selected-recipe
 * view. apply numbers the courses from 0 and passes each one, with the people count and the
 * skipped-stored flag, to toCourse. toCourse builds one Course card from the injected mappers and
 * two helpers: getServings for the footer's serving total and getRecipeCustomizationNudgeUiModel
 * for the customization nudge. The mapper holds no state of its own beyond those collaborators.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiModelCourses
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo
import com.zendemex.food.recipecard.ui.mapper.ImageAlphaMapper
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

/**
 * Shares its image, info tag, spicy icon and footer mappers with the addon mapper, but maps labels
 * with ProductLabelUiModelMapper directly and adds a customization nudge mapper.
 */
class MenuViewInterfaceSelectedCourseUiMapper @Inject constructor(
    private val imageAlphaMapper: ImageAlphaMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val customizationNudgeMapper: CustomizationNudgeUiModelMapper,
    private val recipeLabelMapper: ProductLabelUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val subscriptionFooterModelMapper: BoxDetailsFooterUiModelMapper,
) : MenuViewInterfaceMapper<MenuViewInterfaceSelectedCourseUiMapperParams, MenuViewInterfaceSelectedCourseUiModelCourses> {

    /**
     * recipePosition is the plain list index with no offset, so the first course is 0 and the
     * order of input.courses fixes each card's position. An empty course list gives a wrapper
     * holding an empty list.
     */
    override fun apply(input: MenuViewInterfaceSelectedCourseUiMapperParams) =
        MenuViewInterfaceSelectedCourseUiModelCourses(
            input.courses.mapIndexed { index, course ->
                toCourse(
                    courseInfo = course,
                    isSkippedStoredEnabled = input.isSkippedStoredEnabled,
                    numberOfPeople = input.numberOfPeople,
                    recipePosition = index,
                )
            },
        )

    /**
     * Course images are always mapped as unlocked, since isLocked is passed as false. The footer
     * reads quantity from the remote selection, sets preselectedQuantity to 0 and derives serving
     * from that same quantity, so both footer numbers change together when the selected quantity
     * changes. toProductInfo receives the input's numberOfPeople.
     */
    private fun toCourse(
        courseInfo: EditableWeekCourseInfo,
        isSkippedStoredEnabled: Boolean,
        numberOfPeople: Int,
        recipePosition: Int,
    ) = MenuViewInterfaceSelectedRecipeUiModel.Course(
        recipeId = courseInfo.recipeInfo.id,
        recipePosition = recipePosition,
        title = courseInfo.recipeInfo.name,
        subtitle = courseInfo.recipeInfo.headline,
        recipeImageUiModel = RecipeImageUiModel(
            imageUrl = urlPresentationFactory.fromValue(courseInfo.recipeInfo.image),
            imageAlpha = imageAlphaMapper.map(
                isSoldOut = courseInfo.recipeInfo.isSoldOut,
                isSelected = courseInfo.recipeInfo.isSelected,
                isLocked = false,
            ),
            type = RecipeImageUiModel.Type.CAROUSEL,
        ),
        productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
            productInfo = courseInfo.recipeInfo.toProductInfo(numberOfPeople),
            recipeTagsInfo = courseInfo.recipeTagsInfo,
        ),
        footerUiModel = subscriptionFooterModelMapper.toUiModel(
            BoxDetailsFooterInfo(
                quantity = courseInfo.selection.remote.quantity,
                serving = getServings(courseInfo),
                preselectedQuantity = 0,
                isSkippedStoredEnabled = isSkippedStoredEnabled,
            ),
        ),
        productLabelUiModel = recipeLabelMapper.get(
            info = courseInfo.recipeInfo.label?.let {
                // Copies the recipe label into the shared label model. A null recipe label passes a
                // null label to the mapper.
                ProductLabelInfo(
                    id = it.id,
                    text = it.text,
                    foregroundColor = it.foregroundColor,
                    backgroundColor = it.backgroundColor,
                )
            },
            isSoldOut = courseInfo.recipeInfo.isSoldOut,
            isSelected = courseInfo.recipeInfo.isSelected,
        ),
        customizationNudgeUiModel = getRecipeCustomizationNudgeUiModel(
            courseInfo = courseInfo,
        ),
        spicyIconUiModel = spicyIconUiModelMapper.get(courseInfo.recipeInfo.tags.map { it.type }),
    )

    /**
     * The modularity group is null when the course has no recipeModularity. courseIndex comes from
     * the course's own index field, which need not match recipePosition, the list index assigned
     * in apply.
     */
    private fun getRecipeCustomizationNudgeUiModel(courseInfo: EditableWeekCourseInfo) = customizationNudgeMapper.apply(
        modularityGroup = courseInfo.recipeModularity?.courseModularity,
        courseIndex = courseInfo.index,
        isCourseSelected = courseInfo.recipeInfo.isSelected,
        isCourseSoldOut = courseInfo.recipeInfo.isSoldOut,
    )

    /**
     * Total servings for the footer are the per-recipe servings times the selected quantity. For
     * example, 2 servings at quantity 3 gives 6, and a quantity of 0 gives 0.
     */
    private fun getServings(courseInfo: EditableWeekCourseInfo): Int {
        val quantity = courseInfo.selection.remote.quantity
        return courseInfo.servings * quantity
    }
}
