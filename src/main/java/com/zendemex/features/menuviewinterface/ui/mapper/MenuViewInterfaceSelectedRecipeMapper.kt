/*
 * Turns a selected menu item, either a course or an add-on, into the UI model for a carousel-style
 * card. apply checks the item's type and hands it to one of two private extension builders. Each
 * builder assembles the image, info tags, footer, label and spicy icon through the injected
 * mappers. The two paths differ where the domain data differs: courses use the people count for
 * servings and get a customization nudge, while add-ons carry a lock flag, a preselected quantity
 * and a label built with their price catalog. No state is kept between calls, so each result
 * depends only on the input and what the mappers return.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.productfooter.api.boxdetails.domain.model.BoxDetailsFooterInfo
import com.zendemex.core.productfooter.api.boxdetails.ui.mapper.BoxDetailsFooterUiModelMapper
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.recipeitem.model.toRecipeInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedAddon
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedItem
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceSelectedRecipe
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceRecipeLabelMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.food.recipecard.ui.mapper.ImageAlphaMapper
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory
import javax.inject.Inject

/**
 * Every collaborator is injected through the constructor and held read-only. Mapping a given item
 * a second time runs the same mapper calls with the same arguments.
 */
class MenuViewInterfaceSelectedRecipeMapper @Inject constructor(
    private val productLabelUiModelMapper: ProductLabelUiModelMapper,
    private val imageAlphaMapper: ImageAlphaMapper,
    private val menuViewInterfaceRecipeLabelMapper: MenuViewInterfaceMapper<MenuViewInterfaceRecipeLabelMapperParams, ProductLabelUiModel>,
    private val nonEditableCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
    private val boxDetailsFooterModelMapper: BoxDetailsFooterUiModelMapper
) : MenuViewInterfaceMapper<MenuViewInterfaceSelectedItem, MenuViewInterfaceSelectedRecipeUiModel> {

    override fun apply(input: MenuViewInterfaceSelectedItem): MenuViewInterfaceSelectedRecipeUiModel {
        // This when is used as an expression, so the compiler accepts these two branches only
        // because they cover every MenuViewInterfaceSelectedItem. A new subtype needs its own
        // branch here. The skipped flag from the input goes to both builders, which place it into
        // the footer info.
        return when (input) {
            is MenuViewInterfaceSelectedRecipe -> input.course.toMenuViewInterfaceSelectedRecipeUiModel(
                position = input.position,
                recipeTagsInfo = input.recipeTagsInfo,
                numberOfPeople = input.numberOfPeople,
                isSkippedStoredEnabled = input.isSkippedState
            )
            is MenuViewInterfaceSelectedAddon -> input.addon.toMenuViewInterfaceSelectedRecipeUiModel(
                position = input.position,
                recipeTagsInfo = input.recipeTagsInfo,
                isSkippedStoredEnabled = input.isSkippedState
            )
        }
    }

    /**
     * Builds the course card. The image is never shown as locked, because isLocked is fixed to
     * false. numberOfPeople feeds both the product info tags and the servings total in the footer.
     * preselectedQuantity is always 0 for courses.
     */
    private fun Course.toMenuViewInterfaceSelectedRecipeUiModel(
        position: Int,
        recipeTagsInfo: List<ProductTagInfo>,
        numberOfPeople: Int,
        isSkippedStoredEnabled: Boolean
    ): MenuViewInterfaceSelectedRecipeUiModel.Course {
        return MenuViewInterfaceSelectedRecipeUiModel.Course(
            recipeId = recipe.id,
            recipePosition = position,
            title = recipe.title,
            subtitle = recipe.subtitle,
            recipeImageUiModel = RecipeImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(recipe.imageLink),
                imageAlpha = imageAlphaMapper.map(
                    isSoldOut = isSoldOut,
                    isSelected = isSelected,
                    isLocked = false
                ),
                type = RecipeImageUiModel.Type.CAROUSEL
            ),
            productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
                productInfo = this.recipe.toRecipeInfo(
                    isSoldOut = this.isSoldOut,
                    isSelected = this.isSelected
                ).toProductInfo(numberOfPeople = numberOfPeople),
                recipeTagsInfo = recipeTagsInfo
            ),
            footerUiModel = boxDetailsFooterModelMapper.toUiModel(
                BoxDetailsFooterInfo(
                    quantity = selection.quantity,
                    serving = getServings(this, numberOfPeople),
                    preselectedQuantity = 0,
                    isSkippedStoredEnabled = isSkippedStoredEnabled
                )
            ),
            productLabelUiModel = productLabelUiModelMapper.get(
                info = recipe.label?.let {
                    // The recipe label is copied field by field into the shared ProductLabelInfo
                    // type. A recipe without a label passes null info, and the label mapper still
                    // receives the sold-out and selected flags.
                    ProductLabelInfo(
                        id = it.id,
                        text = it.text,
                        foregroundColor = it.foregroundColor,
                        backgroundColor = it.backgroundColor
                    )
                },
                isSoldOut = this.isSoldOut,
                isSelected = this.isSelected
            ),
            customizationNudgeUiModel = getRecipeCustomizationNudgeUiModel(this),
            spicyIconUiModel = spicyIconUiModelMapper.get(recipe.tags.map { it.type })
        )
    }

    /**
     * Builds the add-on card. Add-ons have no per-person count on this path, so the product info
     * gets 0 people and the footer gets 0 servings. The footer quantity comes from quantityChosen
     * plus the add-on's own preselectedQuantity. Unlike courses, the label goes through the
     * feature's own label mapper together with priceCatalog. isLocked drives both the image alpha
     * and the model's own flag, and no customization nudge is built.
     */
    private fun Addon.toMenuViewInterfaceSelectedRecipeUiModel(
        position: Int,
        recipeTagsInfo: List<ProductTagInfo>,
        isSkippedStoredEnabled: Boolean
    ): MenuViewInterfaceSelectedRecipeUiModel.Addon {
        return MenuViewInterfaceSelectedRecipeUiModel.Addon(
            recipeId = recipe.id,
            recipePosition = position,
            title = recipe.title,
            subtitle = recipe.subtitle,
            recipeImageUiModel = RecipeImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(recipe.imageLink),
                imageAlpha = imageAlphaMapper.map(
                    isSoldOut = isSoldOut,
                    isSelected = isSelected,
                    isLocked = isLocked
                ),
                type = RecipeImageUiModel.Type.CAROUSEL
            ),
            productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
                productInfo = this.recipe.toRecipeInfo(
                    isSoldOut = this.isSoldOut,
                    isSelected = this.isSelected
                ).toProductInfo(numberOfPeople = 0),
                recipeTagsInfo = recipeTagsInfo
            ),
            footerUiModel = boxDetailsFooterModelMapper.toUiModel(
                BoxDetailsFooterInfo(
                    quantity = quantityChosen,
                    serving = 0,
                    preselectedQuantity = preselectedQuantity,
                    isSkippedStoredEnabled = isSkippedStoredEnabled
                )
            ),
            productLabelUiModel = menuViewInterfaceRecipeLabelMapper.apply(
                MenuViewInterfaceRecipeLabelMapperParams(
                    recipeLabel = recipe.label,
                    priceCatalog = priceCatalog,
                    isSoldOut = isSoldOut,
                    isSelected = isSelected
                )
            ),
            spicyIconUiModel = spicyIconUiModelMapper.get(recipe.tags.map { it.type }),
            isLocked = isLocked
        )
    }

    /**
     * The total servings equal the selected quantity multiplied by the servings per unit. The
     * caller passes the receiver itself as course, so quantity comes from the same course whose
     * charge is read. For example, a quantity of 2 with a Charge of 4 servings gives 8. A quantity
     * of 2 with any other charge type and numberOfPeople of 3 gives 6.
     */
    private fun Course.getServings(course: Course?, numberOfPeople: Int): Int {
        // When course or its selection is null, the quantity is 0, so the product is 0 whatever
        // the servings.
        val quantity: Int = course?.selection?.quantity ?: 0
        // Only a CourseCharge.Charge carries its own servings count. Every other charge type falls
        // back to the number of people in the box.
        val servings: Int = (charge as? CourseCharge.Charge)?.servings ?: numberOfPeople
        return quantity * servings
    }

    /**
     * Only course cards get a nudge. It is built from the course's variations and its index, and
     * the selected and sold-out flags let the mapper vary the nudge by state.
     */
    private fun getRecipeCustomizationNudgeUiModel(course: Course) = with(course) {
        nonEditableCustomizationNudgeUiModelMapper.apply(
            modularityGroup = variations,
            courseIndex = index,
            isCourseSelected = isSelected,
            isCourseSoldOut = isSoldOut
        )
    }
}
