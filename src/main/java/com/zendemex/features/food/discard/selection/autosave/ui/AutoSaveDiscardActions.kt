/*
 * Two Parcelable singleton answers; because the class is sealed, a when over them needs no else
 * branch.
 */
package com.zendemex.features.food.discard.selection.autosave.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The customer's answer to the discard warning.
 */
sealed class AutoSaveDiscardActions : Parcelable {
    @Parcelize
    data object ConfirmDiscard : AutoSaveDiscardActions()

    @Parcelize
    data object ContinueSelecting : AutoSaveDiscardActions()
}
