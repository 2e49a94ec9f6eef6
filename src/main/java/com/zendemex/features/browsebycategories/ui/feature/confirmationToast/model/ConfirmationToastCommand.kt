/*
 * Declares the single command the confirmation-toast feature can add to the browse command stream.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand

sealed class ConfirmationToastCommand : BrowseCommand {
    data object ObserveAutoSaveUiUpdates : ConfirmationToastCommand()
}
