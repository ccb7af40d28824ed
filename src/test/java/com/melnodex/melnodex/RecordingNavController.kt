package com.melnodex.melnodex

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/** A NavController that only records where it was asked to go. */
class RecordingNavController(context: Context) : NavController(context) {
    val destinations = mutableListOf<Pair<Int, Bundle?>>()

    override fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        destinations += resId to args
    }
}
