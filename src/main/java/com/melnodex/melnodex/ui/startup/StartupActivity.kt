/*
 * Routes the app at startup once the view model reports it is done. It hosts the splash navigation
 * graph, keeps the latest app-close data, then starts one next activity and finishes itself. An
 * intent with action "general_action" goes straight to MainActivity with its id, type and url
 * extras. Otherwise, a closed-app record opens AppCloseInfoActivity with that record's fields.
 * With no such record, a first launch opens IntroSliderActivity and any other launch opens
 * MainActivity. onNewIntent reuses the same forwarding path as the "general_action" case.
 */
package com.melnodex.melnodex.ui.startup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.AppCloseInfoActivity
import com.melnodex.melnodex.ui.introapp.IntroSliderActivity
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject
import com.melnodex.melnodex.ui.BaseActivity
import databinding.ActivityStartupBinding
import com.melnodex.melnodex.models.AppInitData

@AndroidEntryPoint(BaseActivity::class)
class StartupActivity : Hilt_StartupActivity() {
    private lateinit var navController: NavController
    private lateinit var binding: ActivityStartupBinding
    val viewModel by viewModels<StartupViewModel>()
    /**
     * Holds the latest value from viewModel.appClose and stays null until that LiveData emits, so
     * if isDone fires first the close screen is not shown.
     */
    private var appCloseItem: AppInitData? = null

    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_startup
        )
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment)
        navController.apply {
            // The splash graph is inflated and set here in code, so the host shows it only after
            // this call.
            navInflater?.inflate(R.xml.splash_navigation)?.let { graph ->
                setGraph(graph, null)
            }
        }
        binding.viewModel = viewModel
        // Only stores the value; routing waits for isDone, which reads whatever was stored last.
        viewModel.appClose.observe(this) {
            appCloseItem = it
        }

        viewModel.isDone.observeEvent(this) {
            // Only a true event routes onward; false leaves this activity on screen.
            if (it) {
                // The action check comes before the close check, so a "general_action" launch
                // reaches MainActivity even when appCloseItem says the app is closed.
                if (intent.action == "general_action") {
                    launchMainFromIntent(intent)
                } else {

                    // A record with isClosed = false takes the normal launch branch, the same as a
                    // null record.
                    if (appCloseItem != null && appCloseItem!!.isClosed) {

                        Objects.requireNonNull<Context>(this)?.run {
                            startActivity(Intent().apply {
                                setClass(
                                    this@StartupActivity,
                                    AppCloseInfoActivity::class.java
                                )
                                putExtra(
                                    "APP_DISORDER_TITLE",
                                    appCloseItem!!.title
                                )
                                putExtra(
                                    "APP_DISORDER_DESCRIPTION",
                                    appCloseItem!!.description
                                )
                                putExtra(
                                    "APP_DISORDER_IMAGE_LINK",
                                    appCloseItem!!.imageLink
                                )
                                putExtra(
                                    "APP_DISORDER_DIRECTING_LINK",
                                    appCloseItem!!.directingLink
                                )
                            })
                        }
                        // Finishing removes this activity from the back stack, so pressing back on
                        // the next screen does not return here.
                        finish()


                    } else {
                        if (viewModel.isFirstLaunch())
                            startActivity(
                                Intent(
                                    this@StartupActivity,
                                    IntroSliderActivity::class.java
                                )
                            )
                        else
                            startActivity(
                                Intent(
                                    this@StartupActivity,
                                    MainActivity::class.java
                                )
                            )
                        finish()
                    }

                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        launchMainFromIntent(intent)
    }

    fun launchMainFromIntent(intent: Intent?) {
        // A null intent or missing extras become empty strings, so all three keys are always sent;
        // an intent with only id "5" forwards type "" and url "".
        val id = intent?.extras?.getString("id", "") ?: ""
        val type = intent?.extras?.getString("type", "") ?: ""
        val url = intent?.extras?.getString("url", "") ?: ""
        startActivity(Intent(this@StartupActivity, MainActivity::class.java).apply {
            putExtras(bundleOf("id" to id, "type" to type, "url" to url))
        })
        // Same finish as the other branches, so a repeated onNewIntent cannot leave a second
        // startup screen behind.
        finish()
    }
}
