/*
 * Reads a course's paired addons, giving null for addons or missing pairings.
 */
@file:JvmName("RecipeItemKt")

package com.zendemex.domain.menu.recipeitem.model

import com.zendemex.domain.menu.model.ModularAddon

val RecipeItem.pairingList: List<ModularAddon>?
  get() = ((this as? RecipeItem.Course)?.addonsPairing)?.addons
