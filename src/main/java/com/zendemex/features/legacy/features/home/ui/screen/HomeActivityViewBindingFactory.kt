/*
 * Inflates the home screen's ActivityHomeBinding from the given activity's layout inflater on each
 * invoke, exposed as a plain ViewBinding supplier.
 */
package com.zendemex.features.legacy.features.home.ui.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zendemex.features.legacy.databinding.ActivityHomeBinding

class HomeActivityViewBindingFactory(private val viewBindingActivity: AppCompatActivity) :
    Function0<ViewBinding> {

    override fun invoke(): ViewBinding =
        ActivityHomeBinding.inflate(viewBindingActivity.layoutInflater)
}
