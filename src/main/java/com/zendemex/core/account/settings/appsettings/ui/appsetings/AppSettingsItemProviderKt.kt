/*
 * Lays out the two app-settings rows in a column aligned to the top and start. Each row gets its
 * title, its click callback and a fixed test tag. The function holds no state, so every action
 * comes from the caller's lambdas.
 */
@file:JvmName("AppSettingsItemProviderKt")

package com.zendemex.core.account.settings.appsettings.ui.appsetings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem

@Composable
internal fun AppSettingsItems(
    dataTrackingTitle: String,
    appInfoTitle: String,
    onDataTrackingClick: () -> Unit,
    onAppInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The data tracking row is always first. Its test tag and the one below are the only
        // identifiers that tell the two rows apart apart from their titles.
        AccountSettingDefaultListItem(
            title = dataTrackingTitle,
            testTag = "dataTrackingItem",
            onClick = onDataTrackingClick,
        )

        AccountSettingDefaultListItem(
            title = appInfoTitle,
            testTag = "appInfoItem",
            onClick = onAppInfoClick,
        )
    }
}
