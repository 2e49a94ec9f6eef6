/*
 * Base dialog fragment for the MVP layer; the layout id goes to DialogFragment's constructor,
 * which inflates it. Presenters are taken once in onCreate, attached to this fragment after the
 * view's state is restored and before onViewAttached, and detached in onDestroyView.
 */
package com.zendemex.legacy.mvp

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

@Deprecated("Will be replaced with the use of MVI")
abstract class BaseDialogFragment(
    @LayoutRes layoutId: Int,
) : DialogFragment(layoutId), MvpView {

    private lateinit var presenters: List<MvpPresenter<*>>

    protected abstract fun getPresenter(): MvpPresenter<*>?

    protected open fun onViewAttached() {}

    /**
     * Wraps the getPresenter result in a one-element list, or returns an empty list when it is
     * null.
     */
    protected fun getPresenters(): List<MvpPresenter<*>> {
        val presenter = getPresenter()
        return if (presenter != null) listOf(presenter) else emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenters = getPresenters()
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

    protected fun showToast(text: String) {
        // requireContext throws when the fragment is not attached to a context.
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG)
            .show()
    }

    companion object
}
