/*
 * Supplies an account-settings list item that opens an app feedback form. A click asks the view
 * model to load a customer ID, and a collector of its customerId flow opens the form with that ID
 * through the host FragmentActivity's fragment manager. A second collector shows view-model errors
 * as toasts. If there is no host activity, or the form calls back with an error, a toast shows a
 * generic server-error string.
 */
package com.zendemex.account.settings.app.feedback.ui

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.feedback.FeedbackForm
import com.zendemex.localisation.api.stringprovider.StringProvider

class AccountSettingsAppFeedbackItemProvider(
    private val feedbackForm: FeedbackForm,
    private val stringProvider: StringProvider,
) : AccountSettingsItemProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val appFeedbackItemViewModel = hiltViewModel<AppFeedbackItemViewModel>()

        val context = LocalContext.current
        // Null when no FragmentActivity wraps the composition's context; showFeedback then reports
        // an error instead of opening the form.
        val activity = findActivity(context)
        val supportFragmentManager = activity?.supportFragmentManager
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Every caller in this file passes an empty message, so these toasts always show the
        // placeholder text.
        fun onError(errorMessage: String) {
            Toast.makeText(
                context,
                errorMessage.ifBlank {
                    stringProvider.getString("errorPlaceholder.server.error")
                },
                Toast.LENGTH_LONG,
            ).show()
        }

        AccountSettingDefaultListItem(
            title = stringProvider.getString("settings.send.app.feedback"),
            testTag = "appFeedbackItem",
            onClick = {
                appFeedbackItemViewModel.loadCustomerId()
            },
        )

        // Keyed on Unit, this collector starts once and keeps the fragment manager and lifecycle
        // captured at that time; each emitted ID opens the form again.
        LaunchedEffect(Unit) {
            appFeedbackItemViewModel.customerId.collect { customerId ->
                showFeedback(supportFragmentManager, lifecycle, customerId, ::onError)
            }
        }

        LaunchedEffect(Unit) {
            appFeedbackItemViewModel.error.collect { errorMessage ->
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showFeedback(
        supportFragmentManager: FragmentManager?,
        lifecycle: Lifecycle,
        customerId: String,
        onError: (String) -> Unit,
    ) {
        if (supportFragmentManager == null) {
            onError("")
            return
        }

        // The trailing lambda routes the form's error callback to onError with an empty message.
        feedbackForm.show(
            lifecycle,
            supportFragmentManager,
            customerId,
            { onError("") },
        )
    }

    /**
     * Walks baseContext through nested ContextWrappers; an Application context ends in null.
     */
    private fun findActivity(context: Context): FragmentActivity? =
        when (context) {
            is FragmentActivity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
}
