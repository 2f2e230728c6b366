/*
 * Subclass of HHDBJDRT that keeps an HHDBJDOM repository as a private property.
 */
package com.beldatec.wahskd

import com.odlkjf.qpalsk.HHDBJDOM
import com.beldatec.wahskd.wwurity.HHDBJDRT

class HHDBJDRP(private val splashhRepository: HHDBJDOM) : HHDBJDRT()
