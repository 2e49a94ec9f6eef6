/*
 * Looks up a selection by recipe id, returning the first match or null.
 */
@file:JvmName("SelectedRecipesKt")

package com.zendemex.domain.menu.selection.model

/**
 * Matches on the course's recipe id; if there are duplicates, the first one wins.
 */
fun SelectedRecipes.getSelectedCourse(recipeId: String): SelectedCourse? =
    selectedCourses.firstOrNull { it.course.recipe.id == recipeId }

/**
 * Delegates to the list lookup below, so both match the same way.
 */
fun SelectedRecipes.getSelectedAddon(recipeId: String): SelectedAddon? =
    selectedAddons.getSelectedAddon(recipeId)

/** The add-ons chosen with the courses, counted by their quantities. */
fun List<SelectedCourse>.getModularAddonsQuantity(): Int =
    sumOf { course -> course.selectedModularAddon.sumOf { it.quantity } }

fun List<SelectedAddon>.getSelectedAddon(recipeId: String): SelectedAddon? =
    firstOrNull { it.addon.recipe.id == recipeId }
