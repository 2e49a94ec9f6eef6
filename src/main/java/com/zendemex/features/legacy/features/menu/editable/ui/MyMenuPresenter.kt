/*
 * Presents the editable my-menu screen, owning one EditableMenuState and forwarding every user
 * action to an injected delegate through interface delegation. On attach it binds both the
 * delegate and the internal component provider to suppliers of the view and the state. It ties
 * their subscriptions to the presenter's compositeDisposable, so they end with it, and then starts
 * loading the menu info.
 */
package com.zendemex.features.legacy.features.menu.editable.ui

import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.rx.extensions.addTo
import javax.inject.Inject

class MyMenuPresenter @Inject constructor(
    inputParams: InputParams,
    private val delegateProvider: MyMenuContract.UserActionListener,
    private val componentsProvider: MyMenuContract.Internal
) : BasePresenter<MyMenuContract.View>(),
    MyMenuContract.UserActionListener by delegateProvider {

    /**
     * Created once per presenter with an empty item list and two nulls. The WeekId is built from
     * deliveryDateId first, then subscriptionId.
     */
    private val state = EditableMenuState(
        WeekId(inputParams.deliveryDateId, inputParams.subscriptionId),
        ArrayList(),
        null,
        null
    )

    override fun onPostAttach() {
        super.onPostAttach()
        // The lambdas read the view each time they are called. After detach, when the view is
        // null, checkNotNull throws an IllegalStateException instead of passing null on.
        delegateProvider.bind(
            { checkNotNull(view) },
            { state }
        )
            .addTo(compositeDisposable)
        componentsProvider.bind(
            { checkNotNull(view) },
            { state }
        )
            .addTo(compositeDisposable)

        // Runs after both binds so the components already hold their view and state suppliers when
        // loading starts.
        componentsProvider.initMyMenuInfo()
    }

    /**
     * Reads the shared state at call time, so it returns true before any items are loaded.
     */
    fun isMenuEmpty(): Boolean {
        return state.editableMenuItemList.isEmpty()
    }

    data class InputParams(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
