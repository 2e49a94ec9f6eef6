package com.zendemex.food.editableordersummary.domain.model

/**
 * What decides the summary's "add add-on" call to action: the box's course count against its
 * minimum, whether the summary takes input, and whether it is the cart revamp's screen.
 */
data class AddAddonInfo(
    val coursesQuantity: Int,
    val minMealSize: Int,
    val isEnabled: Boolean = true,
    val isCartRevampEnabled: Boolean = false
)
