package com.zendemex.food.mealselection.domain

/**
 * The menu of [weekId] lists the add-on [recipeId] at pairing [index] twice, with the two [types].
 */
class DuplicatedAddonException(
    weekId: String,
    index: Int,
    recipeId: String,
    types: Pair<String, String>
) : IllegalStateException("Week $weekId holds add-on $recipeId at index $index twice (types ${types.first}, ${types.second})")
