package com.zendemex.route

import java.io.Serializable

/**
 * The index of a recipe in its week's list, as routes carry it.
 */
data class RecipePosition(val value: Int) : Serializable
