// Stand-in for the browser that hosts the web wrapper (a host program, not rebuilt): the Custom Tabs
// service of the served androidx.browser, with one tab. It opens the URL of a Custom Tabs intent
// that the app started (the page loads at once: the session hears NAVIGATION_STARTED and
// NAVIGATION_FINISHED), opens the postMessage channel the session asks for, and stands for the web
// page on it: it answers TWA_BRIDGE_READY with TWA_BRIDGE_ACK as the web exchange does, keeps every
// message the app posts and sends the page's own messages. Origins aren't checked against the site's
// asset links (there is no network): every https origin is trusted. It prints what it opens and
// receives.
package com.melnodex.browser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.browser.customtabs.TrustedWebUtils
import org.json.JSONObject

class HostBrowser : CustomTabsService() {

    /** The URLs of the intents the browser opened, in order. */
    val opened = mutableListOf<Uri?>()

    /** The messages the app posted to the page, in order. */
    val pageInbox = mutableListOf<String>()

    private var session: CustomTabsSessionToken? = null
    private var channelOpen = false

    /** Opens a Custom Tabs intent that the app started. */
    fun open(intent: Intent) {
        val trusted = intent.getBooleanExtra(TrustedWebUtils.EXTRA_LAUNCH_AS_TRUSTED_WEB_ACTIVITY, false)
        println("BROWSER: opens ${intent.data}${if (trusted) " as a trusted web activity" else ""}")
        opened += intent.data
        val token = CustomTabsSessionToken.getSessionTokenFromIntent(intent)
        if (token == null || token != session) return
        token.callback?.onNavigationEvent(CustomTabsCallback.NAVIGATION_STARTED, null)
        token.callback?.onNavigationEvent(CustomTabsCallback.NAVIGATION_FINISHED, null)
    }

    /** The page posts a message to the app. */
    fun sendFromPage(message: String) {
        println("PAGE: sends $message")
        session?.callback?.onPostMessage(message, null)
    }

    override fun warmup(flags: Long) = true

    override fun newSession(sessionToken: CustomTabsSessionToken): Boolean {
        session = sessionToken
        channelOpen = false
        return true
    }

    override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true

    override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null

    override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = false

    override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri): Boolean {
        if (sessionToken != session) return false
        channelOpen = true
        sessionToken.callback?.onMessageChannelReady(null)
        return true
    }

    override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?): Int {
        if (sessionToken != session || !channelOpen) return RESULT_FAILURE_MESSAGING_ERROR
        println("PAGE: receives $message")
        pageInbox += message
        if (JSONObject(message).optString("type") == "TWA_BRIDGE_READY") sendFromPage("""{"type":"TWA_BRIDGE_ACK"}""")
        return RESULT_SUCCESS
    }

    override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?): Boolean {
        sessionToken.callback?.onRelationshipValidationResult(relation, origin, origin.scheme == "https", null)
        return true
    }

    override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
}
