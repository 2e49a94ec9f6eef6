/*
 * Builds the store behind the payment methods view. Its single provider creates all five
 * middlewares of the view and hands them to one delegate. The store is then made from a fresh
 * initial State, the view's Reducer and that delegate. The use cases, repository and string
 * provider are injected once and shared by the middlewares that need them.
 */
package com.zendemex.payment.token.component.di

import com.zendemex.core.paymentmethoddetail.domain.PaymentMethodUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.domain.payment.GetUserPaymentTokensUseCase
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.Reducer
import com.zendemex.payment.token.component.ui.mapper.UiModelMapper
import com.zendemex.payment.token.component.ui.middleware.AnalyticsMiddleware
import com.zendemex.payment.token.component.ui.middleware.CheckPaymentStatusMiddleware
import com.zendemex.payment.token.component.ui.middleware.DeletePaymentTokenMiddleware
import com.zendemex.payment.token.component.ui.middleware.LoadInitialDataMiddleware
import com.zendemex.payment.token.component.ui.middleware.PaymentTokenMiddlewareDelegate
import com.zendemex.payment.token.component.ui.middleware.UpdatePaymentTokenMiddleware
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.State
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * The payment methods view (stored tokens of the current subscription): a new store per view
 * model, wired with the view's reducer and middlewares.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal object PaymentTokenComponentModule {

    /**
     * Has no scope annotation, so each request for Store<Event, State> in a view model component
     * gets a store of its own, starting from State(). Two stores never share state.
     */
    @Provides
    fun providePaymentTokenStore(
        countryProvider: CountryProvider,
        currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        getUserPaymentTokensUseCase: GetUserPaymentTokensUseCase,
        getPaymentStatusUseCase: GetPaymentStatusUseCase,
        paymentRepository: PaymentRepository,
        paymentMethodUiModelMapper: PaymentMethodUiModelMapper,
        stringProvider: SimpleStringProvider,
        @FirebaseEventProcessor trackingProcessor: TrackingEventProcessor,
    ): Store<Event, State> {
        // Named arguments keep the five middlewares tied to their delegate slots. Three of them,
        // the delete, update and status check middlewares, take the same
        // GetCurrentSubscriptionUseCase or PaymentRepository instance, and UiModelMapper is built
        // here only for initial loading.
        val delegate = PaymentTokenMiddlewareDelegate(
            loadInitialDataMiddleware = LoadInitialDataMiddleware(
                currentSubscriptionUseCase,
                getUserPaymentTokensUseCase,
                paymentMethodUiModelMapper,
                UiModelMapper(stringProvider),
                stringProvider,
            ),
            deletePaymentTokenMiddleware = DeletePaymentTokenMiddleware(countryProvider, paymentRepository, stringProvider),
            updatePaymentTokenMiddleware = UpdatePaymentTokenMiddleware(
                countryProvider,
                currentSubscriptionUseCase,
                paymentRepository,
                stringProvider,
            ),
            checkPaymentStatusMiddleware = CheckPaymentStatusMiddleware(
                currentSubscriptionUseCase,
                getPaymentStatusUseCase,
                stringProvider,
            ),
            analyticsMiddleware = AnalyticsMiddleware(trackingProcessor),
        )
        // The store gets a new State() and a new Reducer() on each call, so nothing carries over
        // from one view model to the next.
        return BaseStore(State(), Reducer(), delegate)
    }
}
