/*
 * Provides a blocking Compose dialog that asks the user either to discard an auto-saved course
 * selection or to keep selecting. showNow stores the missing-course count and the plan size in the
 * fragment arguments. onCreateView reads them back, turns them into display text through the
 * injected mapper and hosts the Compose UI. Each button posts an AutoSaveDiscardActions result to
 * the parent FragmentManager before closing, and the navigator listening on that manager acts on
 * the result.
 */
package com.zendemex.features.food.discard.selection.autosave.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.discard.selection.autosave.ui.AutoSaveDiscardActions
import com.zendemex.features.food.discard.selection.autosave.ui.mapper.AutoSaveDiscardSelectionParams
import com.zendemex.features.food.discard.selection.autosave.ui.model.AutoSaveDiscardSelectionUiModel
import com.zendemex.usecase.Mapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class AutoSaveDiscardDialogFragment : Hilt_AutoSaveDiscardDialogFragment() {

    /**
     * Hilt injects this when the fragment attaches, so it is already set by the time onCreateView
     * calls it.
     */
    @Inject
    lateinit var mapper: Mapper<AutoSaveDiscardSelectionParams, AutoSaveDiscardSelectionUiModel>

    /**
     * This is read lazily from the bundle built in showNow. getInt returns 0 if the key is absent,
     * and requireArguments throws if no bundle was set at all.
     */
    private val numberOfCoursesMissing by lazy {
        requireArguments().getInt("numberOfCoursesMissing")
    }

    private val planSize by lazy {
        requireArguments().getInt("planSize")
    }

    /**
     * Back presses and taps outside the dialog do not close it. The only way out is a button, and
     * each button posts a result before dismissing.
     */
    init {
        isCancelable = false
    }

    /**
     * The UI model is built once for each view creation from the two argument counts. The
     * ComposeView wraps its content rather than filling the window.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val model = mapper.apply(
            AutoSaveDiscardSelectionParams(
                planSize = planSize,
                numberOfCoursesMissing = numberOfCoursesMissing
            )
        )
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContent {
                DiscardSelectionDialog(
                    model = model
                )
            }
        }
    }

    @Suppress("FunctionNaming")
    @Composable
    private fun DiscardSelectionDialog(model: AutoSaveDiscardSelectionUiModel) {
        // The empty dismiss handler matches isCancelable = false, so a dismiss request from the
        // dialog itself is ignored.
        ZestDialog(
            content = {
                DialogContent(model)
            },
            buttons = {
                DialogButtons(model)
            },
            onDismissRequest = {}
        )
    }

    @Composable
    private fun DialogButtons(model: AutoSaveDiscardSelectionUiModel) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small_1,
                    end = ZestSpacing.small_1,
                    bottom = ZestSpacing.small_2
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // setResult runs before dismiss so the result is posted while the fragment still
            // belongs to its manager. The navigator turns ContinueSelecting into its
            // scroll-to-courses callback.
            ZestTertiaryButton(
                onClick = {
                    setResult(AutoSaveDiscardActions.ContinueSelecting)
                    dismiss()
                },
                text = model.continueSelecting,
                zestButtonSize = ZestButtonSize.Large,
                padding = PaddingValues(ZestSpacing.extraSmall),
                testTags = ButtonTestTags(buttonTag = "DISCARD_DIALOG_CONTINUE_SELECTING")
            )

            // The navigator turns ConfirmDiscard into the route's onDismiss callback.
            ZestTertiaryButton(
                onClick = {
                    setResult(AutoSaveDiscardActions.ConfirmDiscard)
                    dismiss()
                },
                text = model.discardSelection,
                zestButtonSize = ZestButtonSize.Large,
                padding = PaddingValues(ZestSpacing.extraSmall),
                testTags = ButtonTestTags(buttonTag = "DISCARD_DIALOG_DISCARD_SELECTION")
            )
        }
    }

    @Composable
    private fun DialogContent(model: AutoSaveDiscardSelectionUiModel) {
        val colour = ZestColor.Functional

        Column(
            Modifier
                .padding(ZestSpacing.small_2)
                .testTag("DISCARD_DIALOG_COMPONENT"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag("DISCARD_DIALOG_TITLE"),
                text = model.title,
                style = ZestTextStyle.bodyMediumBold
            )

            Spacer(Modifier.size(ZestSpacing.extraSmall))

            Text(
                modifier = Modifier.testTag("DISCARD_DIALOG_MESSAGE"),
                text = model.message,
                color = colour.neutral600,
                style = ZestTextStyle.bodySmallRegular
            )
        }
    }

    /**
     * The request key and the bundle key must match the strings the navigator uses, or the result
     * is never read. parentFragmentManager is the manager passed to showNow, which is the one the
     * navigator listens on. A later result for the same key replaces one that has not yet been
     * delivered.
     */
    private fun setResult(result: AutoSaveDiscardActions) {
        parentFragmentManager.setFragmentResult(
            "autoSave_discard_dialog_result_request_key",
            bundleOf(
                "autoSave_discard_dialog_result_key" to result
            )
        )
    }

    companion object {
        /**
         * showNow commits the transaction at once, so the fragment is in fragmentManager.fragments
         * when this returns. The navigator relies on that. The class's simple name is used as the
         * fragment tag.
         */
        fun showNow(fragmentManager: FragmentManager, numberOfCoursesMissing: Int, planSize: Int) {
            AutoSaveDiscardDialogFragment().apply {
                arguments = bundleOf(
                    "numberOfCoursesMissing" to numberOfCoursesMissing,
                    "planSize" to planSize
                )
            }.showNow(fragmentManager, AutoSaveDiscardDialogFragment::class.java.simpleName)
        }
    }
}
