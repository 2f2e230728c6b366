package com.ralbenor.ssspoir.uyjjsj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity: sets the layout from setLayoutId, then runs initView and initData in that order.
 */
abstract class HHDBJDPC : AppCompatActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
