package com.gardavia.weuay

/**
 * Has no members. The shared constants live in HHDBJDQMKt.
 */
class HHDBJDQM
