/*
 * Exercises the saved-addresses list through the UI. The test logs in, puts two withdraw addresses
 * for that user straight into the server's card state and opens the withdraw screen. It then
 * reaches the list through that screen's toolbar menu item. It filters by favourites and back,
 * stars one address, copies another and deletes it through a confirmation dialog. Each step waits
 * with waitFor on both the server's state and the rows shown, since the list changes only after
 * the server replies. top() lets lookups reach a dialog that covers the activity.
 */
package com.melnodex.melnodex.ui.favaddrs

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CardsState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The older saved-addresses screen, from the withdraw screen's Saved addresses menu, over the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
// Drawn natively: a scroll bar that fades never stops asking for frames with the legacy canvas.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavAddressesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads AppStart.server once before the tests, so its first-access setup happens
            // before any screen opens.
            AppStart.server
        }
    }

    /**
     * Null until the test opens the screen, so close() does nothing to it if the test fails before
     * then.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    private val nav: NavController get() = main.findNavController(R.id.nav_host_fragment)
    private val state get() = AppStart.server.state

    @After
    fun close() {
        // Only dialogs still showing are dismissed. Ones already closed are skipped.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        screen?.let(MainScreen::close)
    }

    /**
     * The last dialog still showing, or the activity's window when none is. This is where the
     * delete confirmation's Yes is looked for.
     */
    private fun top(): View = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: main.window.decorView

    /**
     * Checks the time before each AppStart.idle(1). After 20 seconds check throws, and the message
     * lists the texts visible on top() at that moment.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            check(System.nanoTime() < end) { "no $what in ${Screen.visibleTexts(top())}" }
            AppStart.idle(1)
        }
    }

    /** The list's rows shown (none while the screen comes). */
    private fun rows() = main.findViewById<RecyclerView?>(R.id.list)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }.orEmpty()

    /**
     * first throws when no row's txtAddress matches, failing the test at that step.
     */
    private fun row(address: String) = rows().first { it.findViewById<android.widget.TextView>(R.id.txtAddress).text == address }

    @Test
    fun savedAddressesAreListedFilteredByFavouriteMarkedCopiedAndDeleted() {
        val user = SessionTest.logIn("favaddr18@example.com").second.user
        user.kycLevel = 2
        // Both addresses get ids from the server's nextId. favourite is built with true in its
        // last argument and other with false. The star tap later awaits other.isFavorite.
        val favourite = CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 1, 1, "bc1qfavourite18", null, true)
        val other = CardsState.WithdrawAddress(state.cards.nextId(), user.sid, 3, 2, "0xother18", null, false)
        state.cards.addresses += favourite
        state.cards.addresses += other
        (AppStart.context as MainApplication).prefManager.setShowCaseView(mapOf("withdraw_scan" to 1))
        screen = MainScreen.open()
        // Dismisses whichever dialog the opening showed, if any. The safe call makes no dialog
        // fine.
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.navigate(R.id.navigation_withdraw, bundleOf("walletId" to 1L))
        AppStart.idle(3)

        // The withdraw screen's menu: Saved addresses.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()
        // Invokes the menu item as if chosen, without opening the toolbar's overflow.
        fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_addresses, 0)
        // The destination changes before the list is filled, so the wait also needs both rows.
        waitFor("the saved addresses") { nav.currentDestination?.id == R.id.navigation_fav_addresses && rows().size == 2 }
        // Compared as a set, so row order does not matter.
        assertEquals(setOf("0xother18", "bc1qfavourite18"), rows().map { it.findViewById<android.widget.TextView>(R.id.txtAddress).text.toString() }.toSet())

        // Favorites shows only the favourite; All all again.
        Screen.tap(main.findViewById(R.id.frameFavs))
        waitFor("the favourites only") { rows().size == 1 }
        assertTrue(main.findViewById<View>(R.id.frameFavs).isSelected)
        Screen.tap(main.findViewById(R.id.frameAll))
        waitFor("all addresses") { rows().size == 2 }

        // The other address's star marks it a favourite on the server.
        Screen.tap(row("0xother18").findViewById(R.id.btnFavorite))
        // Polls the other object this test holds, which is also in the server's address list.
        waitFor("the favourite mark") { other.isFavorite }

        Screen.tap(row("bc1qfavourite18").findViewById(R.id.btnCopy))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put exactly the address text as the clipboard's first item.
        assertEquals("bc1qfavourite18", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Delete asks first; Yes removes it from the server and the list.
        Screen.tap(row("bc1qfavourite18").findViewById(R.id.btnDelete))
        // Lets the confirmation dialog show, so top() below returns it.
        AppStart.idle(1)
        Screen.tap(Screen.find(top(), "Yes", tappable = true)!!)
        // Waits for both the server's removal and the list dropping to one row, since either can
        // come first.
        waitFor("the address deleted") { state.cards.addresses.none { it.id == favourite.id } && rows().size == 1 }
        // Checked by address as well as by id, so no other record with that address is left
        // either.
        assertFalse(state.cards.addresses.any { it.address == "bc1qfavourite18" })
    }
}
