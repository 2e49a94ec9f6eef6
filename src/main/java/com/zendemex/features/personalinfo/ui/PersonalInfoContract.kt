/*
 * Defines the view side of the personal info screen's MVP contract: the presenter pushes a whole
 * UI model through render, shows progress and errors through the inherited interfaces, and asks
 * the view to open the email, password, notification, Facebook login, deletion or verification
 * screens.
 */
package com.zendemex.features.personalinfo.ui

import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.legacy.mvp.UIView

interface PersonalInfoContract {

    interface View : UIView, ProgressLoad {

        fun render(uiModel: PersonalInfoUiModel)

        fun finish()

        fun openEmailPreferencesWebView(url: String, title: String)

        fun launchFacebookLogin()

        fun openChangeEmailScreen()

        fun openChangePasswordScreen()

        fun openNotificationSettings()

        fun openAccountDeletionDialog(customerId: String)

        /**
         * Opens the dialog shown to high risk customers.
         */
        fun showHighRiskCustomerDialog()
    }
}
