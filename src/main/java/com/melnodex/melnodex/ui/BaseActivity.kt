package com.melnodex.melnodex.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. Hilt entry points name it as their base:
 * `@AndroidEntryPoint(BaseActivity::class) class X : Hilt_X()`.
 */
abstract class BaseActivity : AppCompatActivity()
