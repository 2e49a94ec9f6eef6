/*
 * Marks the app feedback settings item as always active by returning a flow with a single true
 * value.
 */
package com.zendemex.account.settings.app.feedback.ui

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class IsAppFeedbackItemActiveDelegate : AccountSettingsIsActiveDelegate {
    override fun isActive(): Flow<Boolean> = flowOf(true)
}
