package com.zendemex.core.food.recipesurcharge.ui.mapper

import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.CourseSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * A course's surcharge from its charge (a paired add-on's from its own price); nothing when it has
 * none, and the price before a promotion struck through beside it.
 */
class DefaultCourseSurchargeUiModelMapper : CourseSurchargeUiModelMapper {
    override fun apply(input: SurchargeInfo): SurchargeUiModel {
        val charge = input.courseCharge as? CourseCharge.Charge ?: return SurchargeUiModel.EMPTY
        if (charge.totalAmount <= 0 && !charge.shouldShowZeroWhenPromotion) return SurchargeUiModel.EMPTY
        return SurchargeUiModel(
            paidPrice = AnnotatedStringWrapper(plainString = "+" + input.country.formatMoney(charge.totalAmount / 100.0)),
            priceBeforeDiscount = if (charge.baseTotalAmount > charge.totalAmount) {
                AnnotatedStringWrapper(plainString = input.country.formatMoney(charge.baseTotalAmount / 100.0))
            } else {
                AnnotatedStringWrapper.EMPTY
            },
            discountPercentage = "",
            additionalText = charge.reason.orEmpty(),
        )
    }
}
