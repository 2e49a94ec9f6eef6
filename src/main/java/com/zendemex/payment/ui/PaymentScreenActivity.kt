/*
 * Hosts a Compose payment screen whose state comes from a store built from the injected reducer
 * and middleware delegate, starting at PaymentScreenState.EMPTY. In setContent the store's state
 * stream is turned into Compose state and handed to PaymentScreen. Callbacks from the screen and
 * from the injected top-up card and banner providers are turned into PaymentScreenEvent values and
 * accepted by the same store. render, the TeaDelegate override, opens a status drawer when the
 * state carries a non-empty status and then tells the store that the drawer was shown. The store
 * comes from LifecycleAwareStoreHolder through createStore, which reads injected fields.
 */
package com.zendemex.payment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.zendemex.core.cash.credits.card.api.ui.view.CashBalanceInfoComposableProvider
import com.zendemex.core.cash.credits.faq.api.ui.view.FaqSectionComposableProvider
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.features.payment.methods.banner.api.ui.BannerComposableProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.payment.ui.drawers.PaymentStatusDrawerFragment
import com.zendemex.payment.ui.middleware.PaymentScreenMiddlewareDelegate
import com.zendemex.payment.ui.model.PaymentScreenCommand
import com.zendemex.payment.ui.model.PaymentScreenEvent
import com.zendemex.payment.ui.model.PaymentScreenState
import com.zendemex.payment.ui.model.PaymentStatusUiModel
import com.zendemex.payment.ui.screen.PaymentScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * Activity hosting the payment screen
 */
@AndroidEntryPoint(AppCompatActivity::class)
internal class PaymentScreenActivity :
    Hilt_PaymentScreenActivity(),
    TeaDelegate<PaymentScreenEvent, PaymentScreenState> {

    private val screen = TeaScreen<PaymentScreenEvent, PaymentScreenState>(this, lifecycle)
    override val initEvent: PaymentScreenEvent
        get() = PaymentScreenEvent.Ui.Init

    /**
     * Holds the store, bound to the lifecycle of this activity.
     */
    override val storeHolder = LifecycleAwareStoreHolder(
        lifecycle
    ) { createStore() }

    /**
     * createStore reads this field and the reducer, so building the store before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var middlewareDelegate: PaymentScreenMiddlewareDelegate

    @Inject
    internal lateinit var reducer: PaymentScreenReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var bannerComposableProvider: BannerComposableProvider

    @Inject
    lateinit var cashBalanceInfoComposableProvider: CashBalanceInfoComposableProvider

    @Inject
    lateinit var faqSectionComposableProvider: FaqSectionComposableProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Read inside the setContent block, so a new emission from the store recomposes
            // PaymentScreen with the latest state.value.
            val state = state()
            val navHostController = rememberNavController()
            // banner reads state.value when it is invoked, so it uses the latest banner rather
            // than one captured earlier.
            PaymentScreen(
                state = state.value,
                navController = navHostController,
                routeCoordinator = routeCoordinator,
                onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                onNewPaymentMethodAdded = { token ->
                    storeHolder.store.accept(PaymentScreenEvent.Ui.OnPaymentTokenChanged(token))
                },
                topUpCard = { DrawTopUpCard() },
                topUpFaqSection = { DrawTopUpFaqSection() },
                banner = { DrawBanner(state.value.uiModel.bannerType) },
                onNewBannerAvailable = { bannerType ->
                    storeHolder.store.accept(PaymentScreenEvent.Ui.OnNewBannerAvailable(bannerType))
                }
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A null intent.data makes the comparison false, so nothing is logged. A matching scheme
        // is only logged; the intent is not passed to the store.
        if (intent.data?.scheme == REDIRECT_SCHEME) {
            Timber.i("adyencheckout deeplink triggered by adyen drop in")
        }
    }

    /**
     * currentState is the initial value, so the first composition shows a state before the stream
     * emits anything.
     */
    @Composable
    fun state(): State<PaymentScreenState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    fun DrawTopUpCard() {
        // The provider reports a top-up banner through onResult, and it is forwarded to the store
        // as OnTopUpBannerAvailable.
        cashBalanceInfoComposableProvider.Provide(
            modifier = Modifier,
            onResult = { banner ->
                storeHolder.store.accept(PaymentScreenEvent.Ui.OnTopUpBannerAvailable(banner))
            }
        )
    }

    @Composable
    fun DrawTopUpFaqSection() {
        faqSectionComposableProvider.Provide(
            modifier = Modifier
        )
    }

    @Composable
    fun DrawBanner(bannerType: BannerType) {
        // The caller chooses bannerType, which is read from the current state when the banner slot
        // runs. Dismissal sends only OnBannerDismissed and carries no banner type.
        bannerComposableProvider.Provide(
            modifier = Modifier,
            bannerType = bannerType,
            onBannerDismissed = {
                storeHolder.store.accept(PaymentScreenEvent.Ui.OnBannerDismissed)
            }
        )
    }

    /**
     * Each call builds a new BaseStore starting at EMPTY, so it has none of an earlier store's
     * state.
     */
    fun createStore(): BaseStore<PaymentScreenEvent, PaymentScreenState, PaymentScreenCommand> =
        BaseStore(
            PaymentScreenState.EMPTY,
            reducer,
            middlewareDelegate
        )

    override fun render(state: PaymentScreenState) {
        // A state is treated as having a status only when statusUiModel is not equal to EMPTY. The
        // drawer is shown first and the displayed event is sent after it. Any state that still
        // carries the same status would show the drawer again.
        if (state.statusUiModel != PaymentStatusUiModel.EMPTY) {
            PaymentStatusDrawerFragment.show(supportFragmentManager, state.statusUiModel)
            // Reports that the drawer has been shown
            storeHolder.store.accept(PaymentScreenEvent.Ui.PaymentStatusDrawerDisplayed)
        }
    }

    companion object {
        private const val REDIRECT_SCHEME = "adyencheckout"

        /**
         * Builds an explicit intent with no extras or data, so onNewIntent's scheme check does not
         * match it.
         */
        fun newIntent(context: Context) = Intent(context, PaymentScreenActivity::class.java)
    }

}
