/*
 * Hosts the Compose PersonalInfoScreen inside a classic Android View, so view-based code can show
 * it. Callers push data and callbacks in through bind, which writes them into snapshot-state
 * fields. Content reads those fields during composition, so each bind makes the screen recompose
 * with the new values. Until bind is first called, the screen shows PersonalInfoUiModel.EMPTY and
 * every callback does nothing.
 */
package com.zendemex.features.personalinfo.ui.screen

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel

class PersonalInfoScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Backed by mutableStateOf, so the assignment in bind invalidates Content and the screen
     * redraws with the new model.
     */
    private var model by mutableStateOf(PersonalInfoUiModel.EMPTY)

    /**
     * Each listener starts as a no-op, so a tap before bind is silently ignored. Holding the
     * listeners as state lets bind swap them without rebuilding the view.
     */
    private var onUpdateAccountButtonClickListener: (String, String) -> Unit by mutableStateOf({ _, _ -> })
    private var onResetPasswordButtonClickListener: () -> Unit by mutableStateOf({})
    private var onChangeEmailButtonClickListener: () -> Unit by mutableStateOf({})
    private var onChangePasswordButtonClickListener: () -> Unit by mutableStateOf({})
    private var onEmailPreferencesButtonClickListener: () -> Unit by mutableStateOf({})
    private var onNotificationsButtonClickListener: () -> Unit by mutableStateOf({})
    private var onFacebookSwitchChangeListener: (Boolean) -> Unit by mutableStateOf({})
    private var onGoogleSwitchChangeListener: (Boolean) -> Unit by mutableStateOf({})
    private var onDeleteAccountButtonClickListener: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        // The model and the direct listeners are read here, during composition. Replacing any of
        // them through bind makes this call run again with the new values.
        PersonalInfoScreen(
            model,
            onUpdateAccountButtonClickListener,
            onResetPasswordButtonClickListener,
            onChangeEmailButtonClickListener,
            onChangePasswordButtonClickListener,
            onEmailPreferencesButtonClickListener,
            onNotificationsButtonClickListener,
            // The switch listeners are read when invoked, so the latest bound one is used
            { onFacebookSwitchChangeListener(it) },
            { onGoogleSwitchChangeListener(it) },
            onDeleteAccountButtonClickListener
        )
    }

    /**
     * Can be called repeatedly. Each call overwrites the model and all nine listeners, so a
     * callback left out of a later call is not kept from an earlier one.
     */
    fun bind(
        model: PersonalInfoUiModel,
        onUpdateAccountButtonClickListener: (String, String) -> Unit,
        onResetPasswordButtonClickListener: () -> Unit,
        onChangeEmailButtonClickListener: () -> Unit,
        onChangePasswordButtonClickListener: () -> Unit,
        onEmailPreferencesButtonClickListener: () -> Unit,
        onNotificationsButtonClickListener: () -> Unit,
        onFacebookSwitchChangeListener: (Boolean) -> Unit,
        onGoogleSwitchChangeListener: (Boolean) -> Unit,
        onDeleteAccountButtonClickListener: () -> Unit
    ) {
        this.model = model
        this.onUpdateAccountButtonClickListener = onUpdateAccountButtonClickListener
        this.onResetPasswordButtonClickListener = onResetPasswordButtonClickListener
        this.onChangeEmailButtonClickListener = onChangeEmailButtonClickListener
        this.onChangePasswordButtonClickListener = onChangePasswordButtonClickListener
        this.onEmailPreferencesButtonClickListener = onEmailPreferencesButtonClickListener
        this.onNotificationsButtonClickListener = onNotificationsButtonClickListener
        this.onFacebookSwitchChangeListener = onFacebookSwitchChangeListener
        this.onGoogleSwitchChangeListener = onGoogleSwitchChangeListener
        this.onDeleteAccountButtonClickListener = onDeleteAccountButtonClickListener
    }
}
