/*
 * Merges five menu associates into one MyMenuContract.Internal. Kotlin class delegation sends each
 * sub-interface's calls to its injected component. The list in getAssociateList lets the
 * MvpAssociateProvider base treat them as one group for binding.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.legacy.mvp.MvpAssociate
import com.zendemex.legacy.mvp.MvpAssociateProvider

import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class EditableMenuComponentsProvider @Inject constructor(
    private val menuLoadingDataErrorInternal: MyMenuContract.MenuLoadingDataError.Internal,
    private val menuLoaderInternal: MyMenuContract.MenuLoader.Internal,
    private val analyticsComponent: MyMenuContract.Analytics.Internal,
    private val earlyCheckInInternal: MyMenuContract.EarlyCheckIn.Internal,
    private val menuScrollInternal: MyMenuContract.Scroll.Internal
) : MvpAssociateProvider<MyMenuContract.View, EditableMenuState>(),
    MvpAssociate<MyMenuContract.View, EditableMenuState>,
    MyMenuContract.Internal,
    MyMenuContract.MenuLoadingDataError.Internal by menuLoadingDataErrorInternal,
    MyMenuContract.MenuLoader.Internal by menuLoaderInternal,
    MyMenuContract.Analytics.Internal by analyticsComponent,
    MyMenuContract.EarlyCheckIn.Internal by earlyCheckInInternal,
    MyMenuContract.Scroll.Internal by menuScrollInternal {

    /**
     * Every injected component must be listed here; one left out would still receive delegated
     * calls but would not be bound by the provider.
     */
    override fun getAssociateList(): List<MvpAssociate<MyMenuContract.View, EditableMenuState>> = listOf(
        menuLoadingDataErrorInternal,
        menuLoaderInternal,
        analyticsComponent,
        earlyCheckInInternal,
        menuScrollInternal
    )

    // Binding goes through the provider, which binds every associate, not through a single delegate
    override fun bind(
        viewProvider: () -> MyMenuContract.View,
        stateProvider: () -> EditableMenuState
    ): Disposable = super.bind(viewProvider, stateProvider)
}
