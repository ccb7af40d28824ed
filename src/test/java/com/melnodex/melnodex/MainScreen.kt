package com.melnodex.melnodex

import android.content.Intent
import android.net.Uri
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens MainActivity as a link or a push does, against the replacement server. */
object MainScreen {

    fun open(link: String? = null, extras: Bundle? = null): ActivityController<MainActivity> {
        AppStart.server
        AppStart.skipIntro()
        val intent = Intent(AppStart.context, MainActivity::class.java)
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        extras?.let(intent::putExtras)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { AppStart.shown(it.get()) }
    }

    fun navController(screen: ActivityController<MainActivity>): NavController =
        screen.get().findNavController(R.id.nav_host_fragment)

    /** The dialog of the dialog destination shown on top. */
    fun dialog(screen: ActivityController<MainActivity>): Dialog =
        (screen.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last() as DialogFragment).requireDialog()

    /** Ends the screen and lets its animations stop, so later tests don't wait for them. */
    fun close(screen: ActivityController<MainActivity>) {
        screen.pause().stop().destroy()
        AppStart.idle(1)
    }
}
