/*
 * Hosts the passwordless login confirmation screen as a store loop. A BaseStore built from the
 * injected reducer and middleware delegate holds the state, a Compose screen draws it, and user
 * actions go back to the store as events. Once the view exists, the fragment sends the email from
 * its arguments and then an email-app check. render reacts to each state by showing or removing
 * the resend confirmation dialog, and by opening the error screen and acknowledging that with an
 * event. The dialog's close callback sends its own event to the same store.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.passwordlesslogin.confirmation.ui.ConfirmPasswordlessLoginReducer
import com.zendemex.features.passwordlesslogin.confirmation.ui.ConfirmPasswordlessLoginRequestNavigationIntents
import com.zendemex.features.passwordlesslogin.confirmation.ui.ConfirmPasswordlessLoginRequestNavigator
import com.zendemex.features.passwordlesslogin.confirmation.ui.dialog.RequestResentConfirmationDialogFragment
import com.zendemex.features.passwordlesslogin.confirmation.ui.middleware.ConfirmPasswordlessLoginMiddlewareDelegate
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginState
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField

@AndroidEntryPoint(Fragment::class)
class ConfirmPasswordlessLoginFragment : Hilt_ConfirmPasswordlessLoginFragment(),
  TeaDelegate<ConfirmPasswordlessLoginEvent, ConfirmPasswordlessLoginState> {

  @Inject
  lateinit var reducer: ConfirmPasswordlessLoginReducer

  @Inject
  lateinit var middlewareDelegate: ConfirmPasswordlessLoginMiddlewareDelegate

  @JvmField
  @Inject
  @Named("isDebug")
  var isDebug: Boolean = false

  private val screen = TeaScreen<ConfirmPasswordlessLoginEvent, ConfirmPasswordlessLoginState>(this, lifecycle)

  /**
   * Assigned in onCreate. handleState and the continue click both use it, so they must not run
   * before onCreate.
   */
  private lateinit var navigator: ConfirmPasswordlessLoginRequestNavigator

  /**
   * Stays null unless the block in onViewCreated sets it, and then neither LoadInitialData nor
   * resend clicks send anything.
   */
  private var email: String? = null

  override val initEvent: ConfirmPasswordlessLoginEvent = ConfirmPasswordlessLoginEvent.Ui.Init

  /**
   * createStore is passed as a reference, so the injected reducer and middlewareDelegate are read
   * only when the holder calls it, not at construction.
   */
  override val storeHolder: StoreHolder<ConfirmPasswordlessLoginEvent, ConfirmPasswordlessLoginState> =
    LifecycleAwareStoreHolder(lifecycle, ::createStore)

  fun createStore(): BaseStore<ConfirmPasswordlessLoginEvent, ConfirmPasswordlessLoginState, ConfirmPasswordlessLoginCommand> =
    BaseStore(
      ConfirmPasswordlessLoginState.EMPTY,
      reducer,
      middlewareDelegate
    )

  private fun handleState(state: ConfirmPasswordlessLoginState) {
    // The dialog follows the state. A non-null confirmation shows it, and a null one removes any
    // fragment under DIALOG_TAG, including one the user left open.
    state.loginRequestResentConfirmation?.let { showResendConfirmationDialog(it) }
      ?: run {
        childFragmentManager.findFragmentByTag(DIALOG_TAG)?.also {
          childFragmentManager.beginTransaction()
            .remove(it)
            .commit()
        }
      }

    // Every render with openErrorScreen still true navigates again. The acknowledgement is sent
    // straight after navigating so the store can react to it.
    if (state.openErrorScreen) {
      navigator.navigate(ConfirmPasswordlessLoginRequestNavigationIntents.OpenErrorScreen)
      storeHolder.store.accept(ConfirmPasswordlessLoginEvent.Ui.ErrorScreenOpened)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireActivity is usable here because onCreate runs after the fragment is attached.
    navigator = ConfirmPasswordlessLoginRequestNavigator(requireActivity())
  }

  override fun render(state: ConfirmPasswordlessLoginState) { handleState(state) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing email makes requireNotNull throw IllegalArgumentException. This goes through
    // throwInDebug with the injected isDebug flag.
    FirebaseCrashlyticsUtils.throwInDebug(isDebug) {
      email = requireNotNull(arguments?.getString(KEY_INCOMING_EMAIL))
    }
    email?.let {
      // LoadInitialData is accepted before CheckEmailApp. Both are sent again each time the view
      // is recreated, for example when the fragment returns from the back stack.
      storeHolder.store.accept(ConfirmPasswordlessLoginEvent.Ui.LoadInitialData(it))
    }
    storeHolder.store.accept(ConfirmPasswordlessLoginEvent.Ui.CheckEmailApp)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    ComposeView(requireContext()).apply {
      setContent {
        ConfirmPasswordlessLoginScreen(
          state = state().value,
          onContinueClicked = {
            navigator.navigate(ConfirmPasswordlessLoginRequestNavigationIntents.OpenEmailApp)
          },
          onBackClicked = {
            requireActivity().onBackPressed()
          },
          onResendEmailClicked = {
            email?.let {
              storeHolder.store.accept(
                ConfirmPasswordlessLoginEvent.Ui.ResendEmail(
                  email = it,
                  redirectUrlAfterPasswordlessLogin = arguments?.getString(KEY_REDIRECT_URL)
                )
              )
            }
          }
        )
      }
    }

  @Composable
  fun state(): State<ConfirmPasswordlessLoginState> =
    storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

  private fun showResendConfirmationDialog(state: ConfirmPasswordlessLoginState.LoginRequestResentConfirmation) {
    // Repeated renders with the same non-null confirmation would otherwise stack a new dialog each
    // time.
    if (childFragmentManager.findFragmentByTag(DIALOG_TAG) != null) return
    val dialogFragment = RequestResentConfirmationDialogFragment
      .newInstance(
        state.title,
        state.message,
        state.buttonText
      ) {
        // The dialog runs this on both of its dismiss paths, so each close is reported to the
        // store.
        storeHolder.store.accept(ConfirmPasswordlessLoginEvent.Ui.ResendEmailConfirmationClosed)
      }
    dialogFragment.show(
      childFragmentManager,
      DIALOG_TAG
    )
  }

  companion object {

    fun newInstance(
      email: String,
      redirectUrlAfterPasswordlessLogin: String?
    ): ConfirmPasswordlessLoginFragment = ConfirmPasswordlessLoginFragment().apply {
      // A null redirect is stored as null under its key, and getString then returns null for it.
      arguments = bundleOf(
        KEY_INCOMING_EMAIL to email,
        KEY_REDIRECT_URL to redirectUrlAfterPasswordlessLogin
      )
    }

    private const val KEY_INCOMING_EMAIL = "email"
    private const val KEY_REDIRECT_URL = "redirect_url"
    /**
     * One tag ties together showing, the duplicate check and removal of the dialog.
     */
    private const val DIALOG_TAG = "RequestResentConfirmationDialogFragment"
  }
}
