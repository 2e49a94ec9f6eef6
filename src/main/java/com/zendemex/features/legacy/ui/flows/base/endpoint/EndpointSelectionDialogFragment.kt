/*
 * Shows the endpoint list as a single-choice dialog and forwards each pick to the presenter. The
 * presenter then calls back through the View contract: it opens a free-text URL dialog, restarts
 * the app, or shows an error. The presenter is attached in onCreate, which runs before
 * onCreateDialog reads endpointNames and selectedEndpointIndex.
 */
package com.zendemex.features.legacy.ui.flows.base.endpoint

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.zendemex.features.legacy.R
import com.zendemex.legacy.mvp.BaseDialogFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AppRestarterRoute
import com.zendemex.route.MainRoute

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseDialogFragment::class)
class EndpointSelectionDialogFragment :
    Hilt_EndpointSelectionDialogFragment(0), EndpointSelectionContract.View {

    @Inject
    lateinit var presenter: EndpointSelectionPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here lets the presenter's view callbacks reach this fragment once the dialog
        // is built and the user picks an item.
        presenter.attachView(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The checked index lines up with endpointNames: when no listed endpoint is current, the
        // presenter returns endpoints.size, which is the trailing "Other" entry. For example, with
        // 3 endpoints "Other" sits at index 3.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Endpoint Selection")
            .setSingleChoiceItems(
                presenter.endpointNames.toTypedArray(),
                presenter.selectedEndpointIndex
            ) { _, which -> presenter.onEndpointSelected(which) }
            .create()
    }

    override fun showFreeTextDialog(currentBaseUrl: String) {
        val context = requireContext()
        // The URL dialog opens on top of the list. Only OK passes the text to onFreeTextDone;
        // cancelling just closes it.
        context.showUrlInputDialog(
            title = "Free text",
            hint = "Alternative URL",
            currentValue = currentBaseUrl
        ) { value -> presenter.onFreeTextDone(value) }
    }

    override fun restartApp() {
        Toast.makeText(requireContext(), "Restart", Toast.LENGTH_LONG).show()
        routeCoordinator.navigateTo(AppRestarterRoute(MainRoute.NavigationTabId.UNKNOWN))
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
        // The endpoint list closes after the message, so an invalid URL ends the whole flow.
        dismiss()
    }

    /**
     * Wraps a TextInputEditText prefilled with currentValue and shows it at once. The returned
     * AlertDialog is not used by the caller.
     */
    private fun Context.showUrlInputDialog(
        title: String,
        hint: String,
        currentValue: String,
        clickListener: (String) -> Unit
    ): AlertDialog {
        val editText = TextInputEditText(this).apply {
            this.hint = hint
            this.setText(currentValue)
            // The multi-line flag lets a long URL wrap instead of scrolling sideways.
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        val frameLayout = FrameLayout(this).apply {
            // Only horizontal padding is applied, from a dimension resource, so the field does not
            // touch the dialog edges.
            val horizontalPadding = this@showUrlInputDialog.resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            addView(editText)
        }

        // The text is read when OK is clicked, so it includes the user's edits.
        return MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setView(frameLayout)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok) { _, _ -> clickListener(editText.text.toString()) }
            .show()
    }

    companion object
}
