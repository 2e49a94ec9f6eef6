package com.zendemex.features.reactivationhome.ui.model.uimodels

/** A recipe of the coming-up menu: its id, picture and name. */
data class RecipeCardUiModel(val id: String, val imageUrl: String, val title: String)
