/*
 * Combines five menu listener delegates into one object the editable menu's view can call,
 * forwarding each listener interface to its injected delegate through Kotlin class delegation. The
 * same five delegates are also returned as the associate list of the MvpAssociateProvider base.
 * bind adds nothing of its own and only passes its view and state providers on to the base.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.EditableWeekListener
import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.legacy.mvp.MvpAssociate
import com.zendemex.legacy.mvp.MvpAssociateProvider
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class EditableMenuDelegatesProvider @Inject constructor(
    extraMealPromoCardDelegate: MyMenuContract.ExtraMealsPromoCard.Listener,
    storeDelegate: MyMenuContract.Store.Listener,
    scrollDelegate: MyMenuContract.Scroll.Listener,
    refreshDelegate: MyMenuContract.Refresh.Listener,
    menuViewInterfaceDelegate: MyMenuContract.MenuViewInterface.Listener,
) :
    MvpAssociateProvider<MyMenuContract.View, EditableMenuState>(),
    MvpAssociate<MyMenuContract.View, EditableMenuState>,
    MyMenuContract.UserActionListener,
    MyMenuContract.ExtraMealsPromoCard.Listener by extraMealPromoCardDelegate,
    MyMenuContract.Store.Listener by storeDelegate,
    MyMenuContract.Scroll.Listener by scrollDelegate,
    MyMenuContract.Refresh.Listener by refreshDelegate,
    MyMenuContract.MenuViewInterface.Listener by menuViewInterfaceDelegate {

    /**
     * Built once at construction, in constructor order, from the same instances that receive the
     * forwarded listener calls, so adding a listener means updating both the supertype list and
     * this list.
     */
    private val associateList: List<EditableWeekListener> = listOf(
        extraMealPromoCardDelegate,
        storeDelegate,
        scrollDelegate,
        refreshDelegate,
        menuViewInterfaceDelegate,
    )

    override fun getAssociateList(): List<EditableWeekListener> {
        return associateList
    }

    override fun bind(viewProvider: () -> MyMenuContract.View, stateProvider: () -> EditableMenuState): Disposable {
        return super.bind(viewProvider, stateProvider)
    }
}
