package com.zendemex.features.menuviewinterface.domain.models

/**
 * Settings of the menu overview: the category (type) of add-ons its market carousel shows.
 */
data class MenuViewInterfaceInfo(val marketCategoryName: String)
