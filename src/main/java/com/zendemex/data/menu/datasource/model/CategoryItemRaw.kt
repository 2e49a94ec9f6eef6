package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/** A menu item of a category, by its recipe id. */
@Serializable
data class CategoryItemRaw(val id: String)
