package com.zendemex.features.food.productdetails.ui.model.details

/**
 * The recipe's description section; [translationInfo] is what the translate link hands on.
 */
data class DescriptionUiModel(
    val description: String,
    val accessibilityDescription: String,
    val seeMoreText: String,
    val showTranslate: Boolean,
    val translateText: String,
    val translationInfo: TranslationInfo
) {
    data class TranslationInfo(val textToTranslate: String)

    companion object {
        val EMPTY = DescriptionUiModel("", "", "", false, "", TranslationInfo(""))
    }
}
