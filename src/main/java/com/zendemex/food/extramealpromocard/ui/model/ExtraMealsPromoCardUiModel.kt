package com.zendemex.food.extramealpromocard.ui.model

import androidx.annotation.ColorRes
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.support.presentation.model.ListItemUiModel

/** The extra meals card: none, or its title, prices (the old one struck through) and discount. */
sealed class ExtraMealsPromoCardUiModel : ListItemUiModel {

    object NoPromoCard : ExtraMealsPromoCardUiModel() {
        override val id: String = "NoPromoCard"
    }

    data class PromoCardUiModel(
        val title: String,
        val subtitle: AnnotatedStringWrapper,
        val discount: String,
        @ColorRes val extraMealsPromoCardColor: Int,
    ) : ExtraMealsPromoCardUiModel() {
        override val id: String = "ExtraMealsPromoCard"
    }
}
