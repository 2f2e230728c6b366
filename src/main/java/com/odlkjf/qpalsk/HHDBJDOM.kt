package com.odlkjf.qpalsk

/** Splash repository; the splash view model only holds it. */
class HHDBJDOM
