package com.zendemex.features.languageselection.ui.model

/**
 * A language the app can be read in: its [name] in that language, its [language] code, and whether
 * it is the one in use.
 */
data class LanguageUiModel(
    val name: String,
    val language: String,
    val isSelected: Boolean,
)
