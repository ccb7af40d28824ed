/*
 * Drives the news comment features under Robolectric. Each test logs in or seeds comments straight
 * into the server's comment board, then opens the main screen and goes to a news page or the
 * all-comments screen. It clicks views and checks both the board's stored comments and the texts
 * on screen. The activity controller lives in screen, and main and board read through it and
 * AppStart.server on every access, so they follow the current activity and server state. Results
 * that arrive later are awaited with fixed AppStart.idle rounds, or with waitFor, which polls the
 * main looper until a condition holds or sixty seconds pass.
 */
package com.melnodex.melnodex.ui.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.melnodex.AppStart
import com.melnodex.melnodex.MainScreen
import com.melnodex.melnodex.R
import com.melnodex.melnodex.Screen
import com.melnodex.melnodex.auth.SessionTest
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.server.CommentBoard
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Comments on a news item: one written with an image, the empty ones refused, marks, a report and a reply in its thread. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
class CommentsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * Null until a test opens the main screen; close acts only when it is set, and main throws if
     * it is read before then.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val main get() = screen!!.get()
    /**
     * A getter, not a stored value, so each read sees the comments as the server holds them at
     * that moment, including those seeded by board.add.
     */
    private val board get() = AppStart.server.state.comments

    @After
    fun close() {
        screen?.let(MainScreen::close)
    }

    private fun openNewsPage(newsId: Long) {
        // The news page gets the item's id as its newsId argument; three idle rounds let the page
        // fill before the caller reads its views.
        MainScreen.navController(screen!!).navigate(R.id.navigation_news_info_fragment, bundleOf("newsId" to newsId))
        AppStart.idle(3)
    }

    private fun texts() = Screen.visibleTexts(main.window.decorView)

    /** Runs the app until [condition] holds (a snackbar's message shows for a short while only). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is wall-clock time, while each round advances the main looper by 50 ms and
        // also sleeps 20 ms of real time, so work off the main thread gets time to finish too.
        val end = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!condition()) {
            // On timeout the message lists the visible texts and the last six requests the server
            // got, which shows how far the flow went.
            check(System.nanoTime() < end) { "no $what: ${texts()} after ${AppStart.server.requests.takeLast(6)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts of the comments in the list [listId], on screen or not. */
    private fun commentTexts(listId: Int) = main.findViewById<RecyclerView>(listId).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtText).text.toString() }
    }

    /**
     * Answers the app that [main] started last for a result with [file]: as the gallery's pick, or
     * written to the output the image editor was asked for (a file of the app's cache).
     */
    private fun answer(file: File) {
        // Robolectric hands out each intent started for a result once, so calling answer twice
        // answers two successive requests.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        // No EXTRA_OUTPUT in the request: it is answered as a pick, with the file's Uri as the
        // result's data.
        if (output == null) shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        else {
            // With an output Uri, the bytes go to the file of the same name under cacheDir/images,
            // taking the Uri's last path segment as that name; the result then carries no data.
            file.copyTo(File(File(main.cacheDir, "images"), output.lastPathSegment!!), overwrite = true)
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent())
        }
        AppStart.idle(1)
    }

    @Test
    fun aCommentWithAnImageOnANewsPageReachesTheServerAndShowsWhenThePageOpensAgain() {
        // The session id picks out this user's comment later, since the board is shared with the
        // other tests of the class.
        val sid = SessionTest.logIn("comments@example.com").second.user.sid
        screen = MainScreen.open()
        AppStart.idle(2)
        openNewsPage(2)
        main.findViewById<EditText>(R.id.nameEdittext).setText("Sara")
        main.findViewById<EditText>(R.id.commentEdittext).setText("Good news for traders")
        main.findViewById<View>(R.id.addImageBase).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGallery).performClick()
        // 64 bytes holding the values 0 to 63; only their count is checked once the comment is
        // stored.
        val picture = File.createTempFile("comment", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The first answer is the gallery's pick; the second answers the next request the app
        // makes for a result, as answer describes. The picture must then show in imageview.
        answer(picture)
        answer(picture)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imageview).visibility)

        main.findViewById<View>(R.id.submitCommentButton).performClick()
        // The success text shows only for a while, so it is polled instead of read after a fixed
        // number of idle rounds.
        waitFor("sent message") { main.getString(R.string.your_comment_submitted_successfully) in texts() }

        // single fails if this user stored no comment or more than one, so a duplicate submit
        // would fail here.
        val comment = board.comments.single { it.sid == sid }
        assertEquals(listOf("news", 2L, "Sara", "Good news for traders"), listOf(comment.itemType, comment.itemId, comment.nickname, comment.text))
        assertEquals(64, comment.image?.bytes?.size)
        // A successful submit clears the comment field.
        assertEquals("", main.findViewById<EditText>(R.id.commentEdittext).text.toString())

        // Leaving and reopening news page 2 must list exactly this comment; no other test here
        // comments on item 2.
        MainScreen.navController(screen!!).popBackStack()
        openNewsPage(2)
        assertEquals(listOf("Good news for traders"), commentTexts(R.id.commentsRecyclerview))
    }

    @Test
    fun anEmptyCommentIsRefusedByTheServerAndAnEmptyReplyBeforeItIsSent() {
        SessionTest.logIn("comments2@example.com")
        val other = AppStart.server.state.addUser("commenter2@example.com", "Secret-123")
        // Stored straight on the server for another user, so the page has a comment to reply to
        // without the app sending anything.
        val root = board.add("news", 1, null, null, other.sid, "Ali", "First!", null)
        screen = MainScreen.open()
        AppStart.idle(2)
        openNewsPage(1)
        // Baselines, so the checks below count only what this test causes.
        val stored = board.comments.size
        val sent = AppStart.server.requests.size

        // Both fields are empty here, yet a request is still sent; the server refuses it, so the
        // error text shows and the board keeps its size.
        main.findViewById<View>(R.id.submitCommentButton).performClick()
        waitFor("the refused comment") { AppStart.server.requests.drop(sent).any { it.startsWith("POST comments/news") } }
        waitFor("error message") { main.getString(R.string.error_in_comment_submission) in texts() }
        assertEquals(stored, board.comments.size)

        val requests = AppStart.server.requests.size
        // The reply dialog must refuse " a " itself: the field gets the write_your_comment error
        // and no POST to comments follows the baseline.
        replyDialog(root)
        val dialog = dialogView()
        dialog.findViewById<EditText>(R.id.commentEdittext).setText(" a ")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        AppStart.idle(2)
        assertEquals(main.getString(R.string.write_your_comment), dialog.findViewById<EditText>(R.id.commentEdittext).error?.toString())
        assertTrue(AppStart.server.requests.drop(requests).none { it.startsWith("POST comments") })
        // Cancelling closes the dialog before the After hook closes the screen.
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        AppStart.idle(1)
    }

    @Test
    fun inAllTheCommentsALikeDislikeAndReportReachTheServerAndAReplyLandsInTheThread() {
        val sid = SessionTest.logIn("comments3@example.com").second.user.sid
        val other = AppStart.server.state.addUser("commenter3@example.com", "Secret-123")
        val root = board.add("news", 1, null, null, other.sid, "Reza", "Is this listing final?", null)
        screen = MainScreen.open()
        AppStart.idle(2)
        val navController = MainScreen.navController(screen!!)
        // The all-comments screen takes the item as postId and typeId, here news item 1.
        navController.navigate(R.id.navigation_comments, bundleOf("postId" to 1L, "typeId" to "news"))
        AppStart.idle(3)
        // Rows are looked up again before each later click, so a row the list has rebound after a
        // mark is not reused.
        val item = commentItem(root.text)

        item.findViewById<View>(R.id.btnLike).performClick()
        AppStart.idle(2)
        assertTrue(sid in root.likes)
        commentItem(root.text).findViewById<View>(R.id.btnDislike).performClick()
        AppStart.idle(2)
        // A dislike after a like moves the mark: the user is in dislikes and no longer in likes.
        assertTrue(sid in root.dislikes && sid !in root.likes)
        commentItem(root.text).findViewById<View>(R.id.btnReport).performClick()
        // The report's confirmation is a short-lived message, so it is polled before the board is
        // checked.
        waitFor("report message") { main.getString(R.string.msg_report_sent) in texts() }
        assertTrue(sid in root.reports)

        commentItem(root.text).findViewById<View>(R.id.btnReply).performClick()
        AppStart.idle(1)
        val dialog = dialogView()
        dialog.findViewById<EditText>(R.id.nameEdittext).setText("Mina")
        dialog.findViewById<EditText>(R.id.commentEdittext).setText("Yes, from today")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        AppStart.idle(3)
        val reply = board.comments.single { it.sid == sid }
        // The reply hangs directly under the root: parent and root are both the root's id, and the
        // stored text starts with "@" and the nickname answered.
        assertEquals(listOf(root.id, root.id, "@Reza Yes, from today"), listOf(reply.parentId, reply.rootId, reply.text))

        navController.popBackStack()
        AppStart.idle(2)
        navController.navigate(R.id.navigation_comments, bundleOf("postId" to 1L, "typeId" to "news"))
        AppStart.idle(3)
        val shown = commentTexts(R.id.commentsRecyclerview)
        // After reopening, the reply sits right below its root, e.g. root at index 3 gives reply
        // at index 4; the message lists the shown texts.
        assertEquals(shown.toString(), shown.indexOf(root.text) + 1, shown.indexOf(reply.text))
    }

    @Test
    fun allTheCommentsShowAgainWhenTheScreenComesBackFromAnotherPage() {
        val other = AppStart.server.state.addUser("commenter5@example.com", "Secret-123")
        // The root comment is stored by another user on news item 1; this test logs no one in.
        val root = board.add("news", 1, null, null, other.sid, "Reza", "Listed from Monday", null)
        screen = MainScreen.open()
        AppStart.idle(2)
        val navController = MainScreen.navController(screen!!)
        navController.navigate(R.id.navigation_comments, bundleOf("postId" to 1L, "typeId" to "news"))
        AppStart.idle(3)
        assertTrue(root.text in commentTexts(R.id.commentsRecyclerview))

        // Going to news page 1 and popping back must bring the comments screen back with its list
        // filled again.
        openNewsPage(1)
        navController.popBackStack()
        AppStart.idle(3)
        val shown = commentTexts(R.id.commentsRecyclerview)
        assertTrue(shown.toString(), root.text in shown)
    }

    /**
     * The first attached row whose visible texts include text; first throws if no row shows it.
     */
    private fun commentItem(text: String): View = main.findViewById<RecyclerView>(R.id.commentsRecyclerview).let { list ->
        (0 until list.childCount).map(list::getChildAt).first { text in Screen.visibleTexts(it) }
    }

    private fun replyDialog(comment: CommentBoard.Comment) {
        commentItem(comment.text).findViewById<View>(R.id.btnReply).performClick()
        AppStart.idle(1)
    }

    private fun dialogView(): View {
        // The reply dialog is a child of the fragment on top of the nav host, found by the tag
        // write_comment_dialog; its window's decor view holds the fields.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        val dialog = host.childFragmentManager.findFragmentByTag("write_comment_dialog") as DialogFragment
        // Fails here if the fragment exists but its dialog has not been created.
        assertNotNull(dialog.dialog)
        return dialog.requireDialog().window!!.decorView
    }
}
