package com.zendemex.features.legacy.ui.flows.launch

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Builds the intent that opens [LaunchActivity], for callers outside this package.
 */
class LaunchActivityIntentFactory @Inject constructor() {

    /**
     * The launch screen then runs its setup again, skipping the animated splash.
     */
    fun create(context: Context, showFactorForm: Boolean): Intent =
        LaunchActivity.getStartIntent(context, showFactorForm)
}
