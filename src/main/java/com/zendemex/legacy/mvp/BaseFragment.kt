/*
 * Base fragment for the MVP layer that ties presenters and Rx subscriptions to the view's
 * lifetime. Presenters are taken once in onCreate, attached after view state is restored, and
 * detached in onDestroyView, which also clears the disposables registered through disposeLater. By
 * default it leaves back presses unhandled.
 */
package com.zendemex.legacy.mvp

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.zendemex.support.presentation.BackKeyHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

@Deprecated("Will be replaced with the use of MVI")
abstract class BaseFragment(
    @LayoutRes layoutId: Int,
) : Fragment(layoutId), MvpView, BackKeyHandler {

    private lateinit var presenters: List<MvpPresenter<*>>
    private var compositeDisposable = CompositeDisposable()

    /**
     * Disposables added here are disposed when the view is destroyed; clear keeps the container
     * usable, so additions for a recreated view still work.
     */
    fun disposeLater(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    protected abstract fun getPresenter(): MvpPresenter<*>?

    protected open fun onViewAttached() {}

    /**
     * Open so a subclass can return several presenters; the result is read once, in onCreate.
     */
    protected open fun getPresenters(): List<MvpPresenter<*>> {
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
        compositeDisposable.clear()
        super.onDestroyView()
    }

    protected fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Returning false leaves the back press to be handled elsewhere.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
