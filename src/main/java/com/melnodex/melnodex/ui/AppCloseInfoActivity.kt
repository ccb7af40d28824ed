/*
 * Shows a notice screen filled from string extras of the intent that started it. Title,
 * description and image link are passed into the binding's variables, and a tap on the navigate
 * view opens the fourth extra with ACTION_VIEW. Back presses are swallowed, so the screen does not
 * close that way.
 */
package com.melnodex.melnodex.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import databinding.DialogAppDisorderBinding
import com.melnodex.melnodex.ui.BaseActivity

class AppCloseInfoActivity : BaseActivity() {

    lateinit var binding: DialogAppDisorderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAppDisorderBinding.inflate(LayoutInflater.from(this)).apply binding@{
            this@binding.title = intent.getStringExtra(APP_DISORDER_TITLE)
            this@binding.description = intent.getStringExtra(APP_DISORDER_DESCRIPTION)
            this@binding.imageLink = intent.getStringExtra(APP_DISORDER_IMAGE_LINK)
        }
        setContentView(binding.root)
        binding.navigate.setOnClickListener {
            // A missing link extra makes the tap do nothing, rather than parsing null.
            val link = intent.getStringExtra(APP_DISORDER_DIRECTING_LINK) ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    // Back navigation is blocked on this screen
    override fun onBackPressed() {}

    /**
     * Extra keys the caller puts on the starting intent; any key left out is read as null.
     */
    companion object {
        const val APP_DISORDER_DESCRIPTION = "APP_DISORDER_DESCRIPTION"
        const val APP_DISORDER_DIRECTING_LINK = "APP_DISORDER_DIRECTING_LINK"
        const val APP_DISORDER_IMAGE_LINK = "APP_DISORDER_IMAGE_LINK"
        const val APP_DISORDER_TITLE = "APP_DISORDER_TITLE"
    }
}
