/*
 * Hilt module, installed in the fragment component, that binds each MyMenuContract interface to
 * its implementation so the editable menu injects contracts rather than classes. The aggregate
 * Internal and UserActionListener contracts go to two providers. Each section's narrower Internal
 * or Listener interface goes to its own component or delegate. Every entry is a @Binds, so each
 * implementation needs an injectable constructor.
 */
package com.zendemex.features.legacy.features.menu.di

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.component.AnalyticsComponent
import com.zendemex.features.legacy.features.menu.editable.ui.component.EarlyCheckInComponent
import com.zendemex.features.legacy.features.menu.editable.ui.component.EditableMenuComponentsProvider
import com.zendemex.features.legacy.features.menu.editable.ui.component.MenuLoaderComponent
import com.zendemex.features.legacy.features.menu.editable.ui.component.MenuLoadingDataErrorComponent
import com.zendemex.features.legacy.features.menu.editable.ui.component.MenuScrollComponent
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.EditableMenuDelegatesProvider
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.ExtraMealPromoCardDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.MenuViewInterfaceDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.RefreshDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.ScrollDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.delegate.StoreDelegate
import com.zendemex.features.legacy.features.menu.editable.ui.util.SingleActiveObservable
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The editable week menu's presenter is made of associates: components for what the menu loads and
 * tracks, delegates for what the user does; each contract gets its associate here.
 */
@Module
@InstallIn(FragmentComponent::class)
internal interface EditableMenuBindingsModule {

    /**
     * The aggregate internal contract. The per-section Internal bindings below point at components
     * directly, not at this provider.
     */
    @Binds
    fun bindInternal(provider: EditableMenuComponentsProvider): MyMenuContract.Internal

    /**
     * The aggregate listener contract, kept apart from the per-section Listener bindings further
     * down.
     */
    @Binds
    fun bindUserActionListener(provider: EditableMenuDelegatesProvider): MyMenuContract.UserActionListener

    /**
     * From here to bindScrollInternal, each section's Internal interface is bound to one component
     * class.
     */
    @Binds
    fun bindMenuLoadingDataError(component: MenuLoadingDataErrorComponent): MyMenuContract.MenuLoadingDataError.Internal

    @Binds
    fun bindMenuLoader(component: MenuLoaderComponent): MyMenuContract.MenuLoader.Internal

    @Binds
    fun bindAnalytics(component: AnalyticsComponent): MyMenuContract.Analytics.Internal

    @Binds
    fun bindEarlyCheckIn(component: EarlyCheckInComponent): MyMenuContract.EarlyCheckIn.Internal

    /**
     * Scroll has two contracts: Internal goes to MenuScrollComponent here, and Listener goes to
     * ScrollDelegate in bindScroll.
     */
    @Binds
    fun bindScrollInternal(component: MenuScrollComponent): MyMenuContract.Scroll.Internal

    /**
     * From here on, each section's Listener interface is bound to one delegate class.
     */
    @Binds
    fun bindExtraMealsPromoCard(delegate: ExtraMealPromoCardDelegate): MyMenuContract.ExtraMealsPromoCard.Listener

    @Binds
    fun bindStore(delegate: StoreDelegate): MyMenuContract.Store.Listener

    @Binds
    fun bindScroll(delegate: ScrollDelegate): MyMenuContract.Scroll.Listener

    @Binds
    fun bindRefresh(delegate: RefreshDelegate): MyMenuContract.Refresh.Listener

    /**
     * Consumers asking for SingleActiveObservable receive its nested Delegate class.
     */
    @Binds
    fun bindSingleActiveObservable(delegate: SingleActiveObservable.Delegate): SingleActiveObservable

    @Binds
    fun bindMenuViewInterface(delegate: MenuViewInterfaceDelegate): MyMenuContract.MenuViewInterface.Listener
}
