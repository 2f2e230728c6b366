package com.ralbenor.ssspoir.uyjjsj

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Base activity with a view model: mViewModel comes from initVM and startObserve runs before the
 * screen is set up.
 */
abstract class HHDBJDPE<VM : ViewModel> : HHDBJDPC() {
    protected lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }
}
