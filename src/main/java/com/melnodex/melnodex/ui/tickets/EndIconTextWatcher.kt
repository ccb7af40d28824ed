/*
 * Enables a view only while the watched text is non-empty, such as keeping a send icon disabled
 * until something has been typed.
 */
package com.melnodex.melnodex.ui.tickets

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class EndIconTextWatcher(private val endIcon: View) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        endIcon.isEnabled = !s.isNullOrEmpty()
    }
}
