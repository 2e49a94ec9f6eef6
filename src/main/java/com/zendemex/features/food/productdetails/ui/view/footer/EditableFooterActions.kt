package com.zendemex.features.food.productdetails.ui.view.footer

/** The selection footer's controls: add, plus and minus (each told whether it may act). */
internal class EditableFooterActions(
    val onAddMealClicked: () -> Unit,
    val onIncreaseClicked: (Boolean) -> Unit,
    val onDecreaseClicked: (Boolean) -> Unit
)
