/*
 * Maps CookingFooterInfo to a cooking footer UI model. Nothing is shown unless the product is both
 * selected and a course. In that case there is always a cook-it button, and a nutrition button
 * with a stroke colour is added when ShowNutritionalInfoProvider allows it.
 */
package com.zendemex.core.productfooter.cooking.ui.mapper

import com.zendemex.core.productfooter.R
import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.cooking.domain.provider.ShowNutritionalInfoProvider
import com.zendemex.core.productfooter.api.cooking.ui.mapper.CookingFooterUiModelMapper
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class DefaultCookingFooterUiModelMapper(
    private val stringProvider: StringProvider,
    private val showNutritionalInfoProvider: ShowNutritionalInfoProvider
) : CookingFooterUiModelMapper {
    override fun apply(info: CookingFooterInfo): CookingFooterUiModel {
        val course = info.isSelected && info.isCourse
        // Because && short-circuits, show() is called only when the product is both selected and a
        // course.
        val nutrition = info.isSelected && info.isCourse && showNutritionalInfoProvider.show()
        return when {
            // nutrition already implies course, so this branch matches exactly when nutrition is
            // true and must stay ahead of the course-only branch.
            course && nutrition -> CookingFooterUiModel.WithNutrition(
                cookItButtonText = stringProvider.getString(COOK_IT_KEY),
                nutritionButtonText = stringProvider.getString(NUTRITION_KEY),
                strokeColor = R.color.neutral_100
            )
            // This branch covers a selected course when show() returned false, giving only the
            // cook-it button.
            course -> CookingFooterUiModel.Simple(
                cookItButtonText = stringProvider.getString(COOK_IT_KEY)
            )
            else -> CookingFooterUiModel.Empty
        }
    }

    private companion object {
        const val COOK_IT_KEY = "recipeCard.menu.cookIt"
        const val NUTRITION_KEY = "recipeCard.menu.nutrition"
    }
}
