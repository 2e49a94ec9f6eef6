/*
 * Base activity for the MVP layer. After onPostCreate it attaches each presenter from
 * getPresenters to itself and then calls onViewAttached. In onDestroy it detaches them and drops
 * any pending delayed actions. Back presses go first to an optional listener that may consume
 * them, and there are small helpers for the toolbar and toasts.
 */
package com.zendemex.legacy.mvp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.postDelayed

@Deprecated("Will be replaced with the use of MVI")
abstract class BaseActivity : AppCompatActivity(), MvpView {
    abstract fun getPresenter(): MvpPresenter<*>?

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Defaults to the presenter from getPresenter, or an empty list when that is null; override to
     * attach several.
     */
    protected open fun getPresenters(): List<MvpPresenter<*>> = listOfNotNull(getPresenter())

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // getPresenters is called again in onDestroy, so it should return the same presenters both
        // times for each one to be detached.
        getPresenters().forEach {
            (it as MvpPresenter<MvpView>).attachView(this)
        }
        onViewAttached()
    }

    protected open fun onViewAttached() {
    }

    fun runDelayed(
        delayInMilliSeconds: Long,
        action: () -> Unit,
    ) {
        // Runs on the main looper; an action still pending when onDestroy runs is dropped, because
        // onDestroy clears this handler.
        handler.postDelayed(delayInMilliSeconds) { action() }
    }

    override fun onDestroy() {
        getPresenters().forEach(MvpPresenter<*>::detachView)
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    /**
     * Makes the layout's toolbar (the view with id `toolbar`) the action bar, with an up button when
     * [showUpButton]; a layout without one keeps the theme's action bar.
     */
    fun setupToolbar(showUpButton: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.let(::setSupportActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(showUpButton)
    }

    //region OnBackPressedListener
    private var onBackPressedListener: OnBackPressedListener? = null

    override fun onBackPressed() {
        // Only a listener returning true consumes the press; with no listener, or a false result,
        // the default back behaviour runs.
        val back = onBackPressedListener?.doBack() == true
        if (!back) super.onBackPressed()
    }

    fun setOnBackPressedListener(onBackPressedListener: OnBackPressedListener?) {
        this.onBackPressedListener = onBackPressedListener
    }

    interface OnBackPressedListener {
        fun doBack(): Boolean
    }
    //endregion

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
