/*
 * Declares an empty class that holds no properties and has no behavior.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model

class CartScreenUiModel
