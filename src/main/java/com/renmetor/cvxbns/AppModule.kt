package com.renmetor.cvxbns

import com.beldatec.wahskd.HHDBJDRP
import com.beldatec.wahskd.HHDBJDRQ
import com.beldatec.wahskd.HHDBJDRS
import com.odlkjf.qpalsk.HHDBJDOL
import com.odlkjf.qpalsk.HHDBJDOM
import com.odlkjf.qpalsk.HHDBJDON
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin: the view models of com.beldatec.wahskd with their repositories. */
val appModule = module {
    single { HHDBJDOL() }
    single { HHDBJDOM() }
    single { HHDBJDON() }
    viewModel { HHDBJDRS(get()) }
    viewModel { HHDBJDRQ(get()) }
    viewModel { HHDBJDRP(get()) }
}
