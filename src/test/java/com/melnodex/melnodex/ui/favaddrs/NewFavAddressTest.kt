/*
 * Tests the dialog for adding a saved withdraw address, opened by navigating to its destination.
 * Pressing add with empty fields must put an error on both text fields and save nothing. Choosing
 * the coin with id 1 and filling a label and an address must then create one server record for the
 * user and close the dialog. The user's sid is kept in a field, so close() removes that user's
 * addresses from the server state, which lives on across tests.
 */
package com.melnodex.melnodex.ui.favaddrs

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The new saved address dialog. Nothing in the code opens it, so the test opens its destination
 * through the navigation controller.
 */
@RunWith(RobolectricTestRunner::class)
class NewFavAddressTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppStart.server once before the tests, so its first-access setup happens
            // before any screen opens.
            AppStart.server
        }
    }

    private var screen: ActivityController<MainActivity>? = null
    /**
     * Set at log-in so close() knows whose addresses to remove.
     */
    private var sid: String? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        // Cleans the server state before the screen closes, so the next run of this login starts
        // with no addresses.
        state.cards.addresses.removeIf { it.sid == sid }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        screen?.let(MainScreen::close)
    }

    /**
     * Runs the app one idle second at a time. check fails with the name of what was awaited after
     * 20 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            check(System.nanoTime() < end) { "no $what" }
            AppStart.idle(1)
        }
    }

    @Test
    fun emptyFieldsAreRefusedAndAFilledFormSavesTheAddressOnTheCoinsNetwork() {
        sid = SessionTest.logIn("newfavaddr20@example.com").second.user.sid
        screen = MainScreen.open()
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_new_fav_address)
        AppStart.idle(2)
        // Taken as the dialog that the navigation just opened, since the earlier one was
        // dismissed.
        val dialog = ShadowDialog.getLatestDialog()
        val form: View = dialog.window!!.decorView
        val coin = form.findViewById<AutoCompleteTextView>(R.id.txt_currency)
        // The coin list fills after the server replies. Before that the adapter is empty and no
        // coin can be chosen.
        waitFor("the coins") { coin.adapter.count > 0 }

        Screen.tap(form.findViewById(R.id.btn_add))
        AppStart.idle(1)
        // Both text layouts must carry the same error, one for the address and one for the label.
        assertEquals("Fill in all the fields", form.findViewById<TextInputLayout>(R.id.til_address).error)
        assertEquals("Fill in all the fields", form.findViewById<TextInputLayout>(R.id.til_address_label).error)
        assertTrue(state.cards.addresses.none { it.sid == sid })

        // Adapter position of the Currency whose id is 1. first throws if the loaded list has
        // none.
        val btc = (0 until coin.adapter.count).first { (coin.adapter.getItem(it) as Currency).id == 1L }
        // Calls the dropdown's listener directly, as a pick would. A throwaway ListView stands as
        // the parent and the row id is 0.
        coin.onItemClickListener!!.onItemClick(android.widget.ListView(main), coin, btc, 0)
        form.findViewById<EditText>(R.id.add_label_edittext).setText("Cold wallet")
        form.findViewById<EditText>(R.id.add_edittext).setText("bc1qnewfav20")
        Screen.tap(form.findViewById(R.id.btn_add))
        // Saving and closing are separate events, so both are awaited.
        waitFor("the address saved and the dialog closed") {
            state.cards.addresses.any { it.sid == sid } && !dialog.isShowing
        }
        val saved = state.cards.addresses.single { it.sid == sid }
        assertEquals("bc1qnewfav20", saved.address)
        assertEquals(1L, saved.currencyId)
        // No network is picked in the form, yet the record must carry networkId 1.
        assertEquals(1L, saved.networkId)
    }
}
