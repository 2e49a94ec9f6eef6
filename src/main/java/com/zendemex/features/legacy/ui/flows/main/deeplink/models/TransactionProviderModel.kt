package com.zendemex.features.legacy.ui.flows.main.deeplink.models

import android.content.Intent
import com.zendemex.navigation.Route

/**
 * How the main screen opens a [DeepLinkActivityDestination].
 */
sealed class TransactionProviderModel {
    /** Starts [intent]. */
    data class StartActivityTransactionProviderModel(val intent: Intent) : TransactionProviderModel()

    /** Starts [intent] for a result that comes back under [requestCode]. */
    data class StartActivityForResultTransactionProviderModel(
        val intent: Intent,
        val requestCode: Int,
    ) : TransactionProviderModel()

    /** Navigates to [route]. */
    data class NavigateToRoute(val route: Route) : TransactionProviderModel()
}
