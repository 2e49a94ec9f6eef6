package com.zendemex.features.onboarding.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.tracking.AdjustInternalTrackingWorker
import com.zendemex.navigation.FragmentProvider
import com.zendemex.route.screen.OnboardingFlowScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * First screen of a new (signed-out) user, opened for OnboardingRoute. It hosts the onboarding
 * carousel that the OnboardingFlowScreen provider picks: the React Native OnboardingStack when
 * its flag is on, the native OnboardingFlowFragment otherwise. The carousel itself leads on to the
 * plans page, log-in or the main screen. Opening it also schedules the Adjust install-attribution
 * report (AdjustInternalTrackingWorker), once while one is pending.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {

    @Inject
    lateinit var fragmentProvider: FragmentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_onboarding)
        // Only on first creation; after recreation the fragment manager restores the carousel,
        // and replacing it again would discard that restored instance and its page position.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.onboardingFragmentContainer, fragmentProvider.getFragment(OnboardingFlowScreen))
                .commit()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                ADJUST_INTERNAL_TRACKING_WORK,
                ExistingWorkPolicy.KEEP,
                AdjustInternalTrackingWorker.defaultRequest(),
            )
        }
    }

    companion object {
        private const val ADJUST_INTERNAL_TRACKING_WORK = "adjust_internal_tracking"

        fun createIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }
}
