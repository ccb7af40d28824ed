/*
 * Hosts the onboarding flow: it sets its layout, finds the NavController of nav_host_fragment and
 * replaces its graph with the onboarding graph, with no start arguments.
 */
package com.melnodex.melnodex.ui.introapp

import android.os.Bundle
import androidx.navigation.NavController
import com.melnodex.melnodex.ui.BaseActivity
import com.melnodex.melnodex.R

class IntroSliderActivity : BaseActivity() {

    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro_slider)
        // This must come after setContentView, because the lookup searches the activity's views
        // for that id.
        navController = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment)

        navController?.navInflater?.inflate(R.xml.onboarding_navigation)
            ?.let { graph -> navController?.setGraph(graph, null) }

    }
}
