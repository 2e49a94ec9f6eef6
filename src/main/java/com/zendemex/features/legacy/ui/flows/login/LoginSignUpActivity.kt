package com.zendemex.features.legacy.ui.flows.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zendemex.features.forgotpassword.ui.view.ForgotPasswordFragment
import com.zendemex.features.legacy.ui.flows.login.combined.CombinedLoginSignUpFragment
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailFragment
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailNavigator
import com.zendemex.features.legacy.ui.flows.login.passwordless.finish.FinishPasswordlessLoginFragment
import com.zendemex.features.passwordlesslogin.start.ui.screen.StartPasswordlessLoginFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.LaunchRoute
import com.zendemex.route.LoginRoute
import com.zendemex.route.MainRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the sign-in screens: email entry, then password (sign-in or sign-up), forgot password and
 * passwordless sign-in. After signing in, a [LoginRoute.ForResult] caller that started this screen
 * for a result gets it back; otherwise the app starts again on the main screen (on the route's tab,
 * if it names one).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoginSignUpActivity : Hilt_LoginSignUpActivity(), LoginSignupWithEmailNavigator.Delegate {

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val route: LoginRoute by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_ROUTE, LoginRoute::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_ROUTE) as? LoginRoute
        }
        extra ?: LoginRoute.Default()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val magicLinkParams = intent.getSerializableExtra(EXTRA_MAGIC_LINK_PARAMS) as? HashMap<String, String>
            if (magicLinkParams != null) {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FinishPasswordlessLoginFragment.newInstance(magicLinkParams))
                    .commit()
                return
            }
            val fromOnboarding = (route as? LoginRoute.ForResult)?.isFromOnboarding ?: false
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CombinedLoginSignUpFragment.newInstance(showCountrySelector = !fromOnboarding))
                .commit()
        }
    }

    fun openLoginSignupWithEmail(email: String) = show(LoginSignupWithEmailFragment.newInstance(email))

    override fun openForgotPassword(email: String?) = show(ForgotPasswordFragment.newInstance(email.orEmpty()))

    override fun openPasswordlessLogin(email: String?) =
        show(StartPasswordlessLoginFragment.newInstance(email.orEmpty(), null))

    override fun openNextScreen(hasSubscriptions: Boolean) {
        // Only a caller that waits for the result gets it; otherwise (e.g. from onboarding) the
        // app starts again on the main screen with the new session.
        if (route is LoginRoute.ForResult && callingActivity != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_HAS_SUBSCRIPTIONS, hasSubscriptions))
            finish()
        } else {
            restartAndReload()
        }
    }

    override fun restartAndReload() {
        val tab = (route as? LoginRoute.Default)?.restartParam?.targetTab ?: MainRoute.NavigationTabId.UNKNOWN
        routeCoordinator.navigateTo(LaunchRoute(tab = tab.name, shouldGoToMain = true))
        finish()
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    companion object {
        const val EXTRA_ROUTE = "login_route"
        const val EXTRA_DEEP_LINK_URI = "deep_link_uri"
        const val RESULT_HAS_SUBSCRIPTIONS = "has_subscriptions"

        /**
         * Set while a logout of a customer with only a VMS plan runs; such a logout ends on this
         * screen, and the flag tells it the session is being cleared.
         */
        @Volatile
        var isVmsLogoutInProgress: Boolean = false
            private set

        @JvmStatic
        fun setVmsLogoutInProgress(inProgress: Boolean) {
            isVmsLogoutInProgress = inProgress
        }

        const val EXTRA_MAGIC_LINK_PARAMS = "magic_link_params"

        fun createIntent(context: Context, route: LoginRoute): Intent =
            Intent(context, LoginSignUpActivity::class.java).putExtra(EXTRA_ROUTE, route)

        /**
         * Finishes a passwordless sign-in with the parameters of the magic link that was opened.
         */
        fun createFinishPasswordlessIntent(context: Context, magicLinkParams: Map<String, String>): Intent =
            Intent(context, LoginSignUpActivity::class.java).putExtra(EXTRA_MAGIC_LINK_PARAMS, HashMap(magicLinkParams))
    }
}
