/*
 * Wires the storefront screen's presentation layer into each fragment's Hilt graph. The @Binds
 * entries map each collector, action and mapper interface to one concrete class. The companion
 * supplies the shared pieces those classes depend on: two fragment-scoped state containers, a
 * lifecycle coroutine scope and three named dispatchers. Because the containers are
 * fragment-scoped, every delegate and collector injected into the same fragment reads and writes
 * the same screen state and dismiss target.
 */
package com.zendemex.storefront.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.storefront.domain.model.ToolbarInfo
import com.zendemex.storefront.presentation.delegate.AdditionalVoucherAction
import com.zendemex.storefront.presentation.delegate.AdditionalVoucherActionDelegate
import com.zendemex.storefront.presentation.delegate.BoxVoucherAction
import com.zendemex.storefront.presentation.delegate.CartAction
import com.zendemex.storefront.presentation.delegate.CartActionDelegate
import com.zendemex.storefront.presentation.delegate.CloseAction
import com.zendemex.storefront.presentation.delegate.CloseActionDelegate
import com.zendemex.storefront.presentation.delegate.ConfirmAction
import com.zendemex.storefront.presentation.delegate.ConfirmAndRefreshActionDelegate
import com.zendemex.storefront.presentation.delegate.DefaultBoxVoucherAction
import com.zendemex.storefront.presentation.delegate.DefaultTotalPriceOnboardingActionDelegate
import com.zendemex.storefront.presentation.delegate.HandleBackAction
import com.zendemex.storefront.presentation.delegate.HandleBackActionDelegate
import com.zendemex.storefront.presentation.delegate.PostSelectionAction
import com.zendemex.storefront.presentation.delegate.PostSelectionActionDelegate
import com.zendemex.storefront.presentation.delegate.RefreshAction
import com.zendemex.storefront.presentation.delegate.TotalPriceOnboardingAction
import com.zendemex.storefront.presentation.delegate.VisibilityChangeAction
import com.zendemex.storefront.presentation.delegate.VisibilityChangeActionDelegate
import com.zendemex.storefront.presentation.mapper.StorefrontErrorToastMapper
import com.zendemex.storefront.presentation.mapper.StorefrontSelectionErrorUiModelMapper
import com.zendemex.storefront.presentation.mapper.ToolbarUiModelMapper
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.model.ToolbarUiModel
import com.zendemex.storefront.presentation.screen.StorefrontScreenExceptionHandler
import com.zendemex.storefront.presentation.state.AutoSaveUpdatesCollector
import com.zendemex.storefront.presentation.state.ChangeSelectionCollector
import com.zendemex.storefront.presentation.state.ConfirmFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.DefaultAutoSaveUpdatesCollector
import com.zendemex.storefront.presentation.state.DefaultChangeSelectionCollector
import com.zendemex.storefront.presentation.state.DefaultConfirmFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.DefaultEditModeCollector
import com.zendemex.storefront.presentation.state.DefaultToolbarUiModelCollector
import com.zendemex.storefront.presentation.state.DefaultUnskipFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.DefaultWidgetsCollector
import com.zendemex.storefront.presentation.state.EditModeCollector
import com.zendemex.storefront.presentation.state.ToolbarUiModelCollector
import com.zendemex.storefront.presentation.state.UnskipFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.WidgetsCollector
import com.zendemex.usecase.Mapper

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

/**
 * Installing in FragmentComponent means each fragment instance gets its own graph, so all bindings
 * here can depend on the Fragment itself.
 */
@InstallIn(FragmentComponent::class)
@Module
internal abstract class StorefrontPresentationModule {

    @Binds
    abstract fun bindAutoSaveUpdatesCollector(collector: DefaultAutoSaveUpdatesCollector): AutoSaveUpdatesCollector

    @Binds
    abstract fun bindAdditionalVoucherAction(delegate: AdditionalVoucherActionDelegate): AdditionalVoucherAction

    @Binds
    abstract fun bindChangeSelectionCollector(collector: DefaultChangeSelectionCollector): ChangeSelectionCollector

    @Binds
    abstract fun bindWidgetsCollector(collector: DefaultWidgetsCollector): WidgetsCollector

    @Binds
    abstract fun bindToolbarUiModelCollector(collector: DefaultToolbarUiModelCollector): ToolbarUiModelCollector

    @Binds
    abstract fun bindConfirmFloatingButtonUiModelCollector(
        collector: DefaultConfirmFloatingButtonUiModelCollector
    ): ConfirmFloatingButtonUiModelCollector

    @Binds
    abstract fun bindUnskipFloatingButtonUiModelCollector(
        collector: DefaultUnskipFloatingButtonUiModelCollector
    ): UnskipFloatingButtonUiModelCollector

    @Binds
    abstract fun bindEditModeCollector(collector: DefaultEditModeCollector): EditModeCollector

    @Binds
    abstract fun bindUpdateEditModeActionDelegate(delegate: PostSelectionActionDelegate): PostSelectionAction

    /**
     * Dagger keys include generic type arguments, so this Mapper binding and the other two Mapper
     * bindings below do not clash; an injection site must request the exact Mapper<String,
     * ConfirmationToastUiModel> type.
     */
    @Binds
    abstract fun bindStorefrontErrorToastMapper(
        mapper: StorefrontErrorToastMapper
    ): Mapper<String, ConfirmationToastUiModel>

    @Binds
    abstract fun bindOnboardingActionDelegate(
        delegate: DefaultTotalPriceOnboardingActionDelegate
    ): TotalPriceOnboardingAction

    @Binds
    abstract fun bindVisibilityChangeAction(delegate: VisibilityChangeActionDelegate): VisibilityChangeAction

    @Binds
    abstract fun bindBoxVoucherActionDelegate(delegate: DefaultBoxVoucherAction): BoxVoucherAction

    @Binds
    abstract fun bindHandleBackAction(delegate: HandleBackActionDelegate): HandleBackAction

    @Binds
    abstract fun bindConfirmActionDelegate(delegate: ConfirmAndRefreshActionDelegate): ConfirmAction

    @Binds
    abstract fun bindStorefrontSelectionErrorUiModelMapper(
        mapper: StorefrontSelectionErrorUiModelMapper
    ): Mapper<SelectionState.Error, ConfirmationToastUiModel>

    @Binds
    abstract fun bindCartActionDelegate(delegate: CartActionDelegate): CartAction

    @Binds
    abstract fun bindRefreshActionDelegate(delegate: ConfirmAndRefreshActionDelegate): RefreshAction

    @Binds
    abstract fun bindToolbarUiModelMapper(mapper: ToolbarUiModelMapper): Mapper<ToolbarInfo, ToolbarUiModel>

    @Binds
    abstract fun bindCloseActionDelegate(delegate: CloseActionDelegate): CloseAction

    companion object {

        /**
         * Fragment-scoped, so every injector in one fragment gets the same container and one
         * instance's writes are seen by all the others; the initial null means no dismiss target
         * is set.
         */
        @Provides
        @FragmentScoped
        fun provideNavigationContainer(): StateContainer<DismissTarget?> {
            return StateContainer<DismissTarget?>(null)
        }

        /**
         * Fragment-scoped like the navigation container, starting from a default-constructed
         * StorefrontScreenState, so collectors that update it and the screen that renders it share
         * one instance.
         */
        @Provides
        @FragmentScoped
        fun provideScreenStateContainer(): StateContainer<StorefrontScreenState> =
            StateContainer(StorefrontScreenState())

        /**
         * Unscoped, so each injection builds a new CoroutineScope, yet all of them share the
         * fragment lifecycleScope's Job and are cancelled when the fragment is destroyed. Adding
         * the exception handler to the context sends uncaught failures from coroutines launched
         * here to StorefrontScreenExceptionHandler.
         */
        @Provides
        @Named("lifecycleScope")
        fun provideLifecycleScope(
            fragment: Fragment,
            exceptionHandler: StorefrontScreenExceptionHandler,
        ): CoroutineScope = fragment.lifecycleScope + exceptionHandler

        @Provides
        @Named("ioDispatcher")
        fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

        @Provides
        @Named("mainDispatcher")
        fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

        @Provides
        @Named("defaultDispatcher")
        fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    }
}
