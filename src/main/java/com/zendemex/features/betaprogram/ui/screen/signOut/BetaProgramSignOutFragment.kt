/*
 * Shows the beta program sign-out message as a bottom sheet dialog. Its view model is shared with
 * the hosting activity. The fragment asks the view model to load data once its view exists,
 * renders the view model's UI model with Compose, and dismisses itself when the button is pressed.
 */
package com.zendemex.features.betaprogram.ui.screen.signOut

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment

internal class BetaProgramSignOutFragment : ZestBottomSheetDialogFragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so a recreated sheet gets the
     * same instance.
     */
    private val viewModel: BetaProgramSignOutViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs every time the view is created, so a recreated sheet asks for the data again.
        viewModel.loadData()
    }

    @Composable
    override fun BottomSheetContent() {
        // Each new uiModel value recomposes the sheet content.
        val uiModel by viewModel.uiModel.collectAsState()

        BetaProgramSignOutScreen(
            uiModel = uiModel,
            onButtonPressed = {
                dismiss()
            },
        )
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // A fixed tag is used, so calling show twice adds two sheets that share one tag.
            BetaProgramSignOutFragment().show(
                fragmentManager,
                "BetaProgramSignOutFragment",
            )
        }
    }
}
