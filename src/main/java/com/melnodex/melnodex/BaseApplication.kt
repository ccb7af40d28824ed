package com.melnodex.melnodex

import android.app.Application

/**
 * The base of MainApplication.
 */
open class BaseApplication : Application()
