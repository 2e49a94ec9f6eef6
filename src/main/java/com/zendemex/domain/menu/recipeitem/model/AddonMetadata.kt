package com.zendemex.domain.menu.recipeitem.model

/**
 * The group (add-on type) an add-on item belongs to.
 */
data class AddonMetadata(val groupType: String)
