package com.zendemex.presentation.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Adds [fragment] into the view [container] of this activity. */
fun FragmentActivity.addFragment(@IdRes container: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(container, fragment, fragment.javaClass.name)
        .commit()
}

/**
 * Puts [fragment] in the view [container] in place of what is there; with [addToBackStack] back
 * returns to the previous one.
 */
fun FragmentActivity.replaceFragment(@IdRes container: Int, fragment: Fragment, addToBackStack: Boolean) {
    val transaction = supportFragmentManager.beginTransaction()
        .replace(container, fragment, fragment.javaClass.name)
    if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
    transaction.commit()
}
