/*
 * Base bottom sheet for the MVP layer that inflates the layout passed to its constructor and ties
 * presenters to the view's lifetime. The presenter list is taken once in onCreate, attached after
 * view state is restored and before onViewAttached, and detached in onDestroyView, so the same
 * presenters reattach if the view is recreated.
 */
package com.zendemex.legacy.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Deprecated("Will be replaced with the use of MVI")
abstract class BaseBottomSheetDialogFragment(
    @LayoutRes private val layoutId: Int,
) : BottomSheetDialogFragment(), MvpView {

    /**
     * Assigned in onCreate; reading it before then throws, because it is lateinit.
     */
    private lateinit var presenters: List<MvpPresenter<*>>

    protected abstract fun getPresenter(): MvpPresenter<*>?

    protected open fun onViewAttached() {}

    protected fun getPresenters(): List<MvpPresenter<*>> {
        val presenter = getPresenter()
        return if (presenter != null) listOf(presenter) else emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenters = getPresenters()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenters.forEach {
            (it as MvpPresenter<MvpView>).attachView(this)
        }
        onViewAttached()
    }

    override fun onDestroyView() {
        presenters.forEach { it.detachView() }
        super.onDestroyView()
    }
}
