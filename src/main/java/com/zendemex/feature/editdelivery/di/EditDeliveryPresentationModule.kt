/*
 * Builds the state store for each edit-delivery screen, which are edit, resize, onboarding,
 * reschedule and donate box. Each store is a BaseStore built from that screen's EMPTY state, its
 * reducer and its middleware delegate. Because the module is installed in ViewModelComponent, the
 * reducer and delegate come from that scope.
 */
package com.zendemex.feature.editdelivery.di

import com.zendemex.feature.editdelivery.donatebox.ui.delegate.DonateBoxMiddlewareDelegate
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxEvent
import com.zendemex.feature.editdelivery.donatebox.ui.model.DonateBoxState
import com.zendemex.feature.editdelivery.donatebox.ui.reducer.DonateBoxReducer
import com.zendemex.feature.editdelivery.edit.ui.delegate.EditDeliveryMiddlewareDelegate
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryEvent
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryState
import com.zendemex.feature.editdelivery.edit.ui.reducer.EditDeliveryReducer
import com.zendemex.feature.editdelivery.onboarding.ui.delegate.OnboardingMiddlewareDelegate
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingEvent
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingState
import com.zendemex.feature.editdelivery.onboarding.ui.reducer.OnboardingReducer
import com.zendemex.feature.editdelivery.reschedule.ui.delegate.RescheduleDeliveryMiddlewareDelegate
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryState
import com.zendemex.feature.editdelivery.reschedule.ui.reducer.RescheduleDeliveryReducer
import com.zendemex.feature.editdelivery.resize.ui.delegate.ResizeDeliveryMiddlewareDelegate
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryState
import com.zendemex.feature.editdelivery.resize.ui.reducer.ResizeDeliveryReducer
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@InstallIn(ViewModelComponent::class)
@Module
class EditDeliveryPresentationModule {

    /**
     * None of the providers is scoped, so Dagger builds a new store on each injection request.
     */
    @Provides
    fun provideEditDeliveryStore(
        reducer: EditDeliveryReducer,
        middlewareDelegate: EditDeliveryMiddlewareDelegate,
    ): Store<EditDeliveryEvent, EditDeliveryState> = BaseStore(EditDeliveryState.EMPTY, reducer, middlewareDelegate)

    /**
     * Built from ResizeDeliveryState.EMPTY, the resize reducer and the resize middleware delegate.
     */
    @Provides
    fun provideResizeDeliveryStore(
        reducer: ResizeDeliveryReducer,
        middlewareDelegate: ResizeDeliveryMiddlewareDelegate,
    ): Store<ResizeDeliveryEvent, ResizeDeliveryState> = BaseStore(ResizeDeliveryState.EMPTY, reducer, middlewareDelegate)

    /**
     * Built from OnboardingState.EMPTY, the onboarding reducer and the onboarding middleware
     * delegate.
     */
    @Provides
    fun provideOnboardingStore(
        reducer: OnboardingReducer,
        middlewareDelegate: OnboardingMiddlewareDelegate,
    ): Store<OnboardingEvent, OnboardingState> = BaseStore(OnboardingState.EMPTY, reducer, middlewareDelegate)

    /**
     * Built from RescheduleDeliveryState.EMPTY, the reschedule reducer and the reschedule
     * middleware delegate.
     */
    @Provides
    fun provideRescheduleDeliveryStore(
        reducer: RescheduleDeliveryReducer,
        middlewareDelegate: RescheduleDeliveryMiddlewareDelegate,
    ): Store<RescheduleDeliveryEvent, RescheduleDeliveryState> =
        BaseStore(RescheduleDeliveryState.EMPTY, reducer, middlewareDelegate)

    /**
     * Built from DonateBoxState.EMPTY, the donate box reducer and its middleware delegate.
     * DonateBoxDestination reaches this store through DonateBoxStoreHolder.
     */
    @Provides
    fun provideDonateBoxStore(
        reducer: DonateBoxReducer,
        middlewareDelegate: DonateBoxMiddlewareDelegate,
    ): Store<DonateBoxEvent, DonateBoxState> = BaseStore(DonateBoxState.EMPTY, reducer, middlewareDelegate)
}
