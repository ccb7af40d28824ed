/*
 * Acts as one tagged object that implements many unrelated callback and strategy interfaces: the
 * byte in kind picks a branch in the few methods that switch on it (get, accept, collect,
 * toString), and data holds the state that each method casts to the type it needs. Each
 * constructor fixes kind and fills data with a fresh container or the passed object, so a method
 * only works on a holder built by the matching constructor, and otherwise the cast throws a
 * ClassCastException. The companion keeps two lazily created shared holders and helpers that turn
 * an event Bundle into JSON and print a logging-error line. The instance methods handle a browser
 * launch fallback, sending crash reports when settings arrive, binder calls, popup hover timing,
 * tracking service bindings in a concurrent map, consent sources and writing length-delimited
 * messages.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.util.Log

import com.google.androidbrowserhelper.trusted.WebViewFallbackActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.LauncherActivity

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: [kind] selects which behaviour is active and [data] carries the state for it.
 */
class TaggedHolder : LaunchStrategy, EventCallback, MenuHoverListener, RemoteTask, EventReceiver, FlowSource,
    ValueSource, SuccessStep, ReceiverRegistry, ResultHandler, TaskCallback {

    /**
     * Kind 25 gets a synchronized compact map and kind 26 gets an empty enum map keyed by consent
     * type. Any other kind, including the kind 1 that singleton creates, gets a ConcurrentHashMap,
     * which is the type bindWithExecutor and unbind cast data to.
     */
    constructor(k: Byte) {
        kind = k
        data = when (k.toInt()) {
            25 -> Collections.synchronizedMap(CompactMap<Any, Any>(0))
            26 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> ConcurrentHashMap<Any, Any>()
        }
    }


    /**
     * Stores the value the owner holds at this moment, not the owner itself, so a later
     * reassignment of owner.value is not seen here.
     */
    constructor(owner: ValueOwner) {
        kind = 27
        data = owner.value
    }

    /**
     * Leaves data null. getInstance builds its kind-0 holder this way, so data must be assigned,
     * for example by setReceiver, before any method that casts it.
     */
    constructor(k: Byte, unused: Boolean) {
        kind = k
    }

    /**
     * Links the output and this holder to each other, so writeMessage can write through the output
     * and the schema can write back through this holder.
     */
    constructor(output: ProtoOutput) {
        kind = 24
        data = output
        output.writer = this
    }

    constructor(callback: ResultCallback, bytes: ByteArray) {
        kind = 28
        data = bytes
    }

    /**
     * Copies the entries into a new map, so later edits through setSource or setSourceFromCode
     * leave the caller's map unchanged, and the other way round.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 26
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        data = copy
        copy.putAll(map)
    }

    constructor(flag: Boolean) {
        kind = 4
        data = AtomicBoolean(flag)
    }

    constructor(owner: ListOwner) {
        kind = 15
        data = CopyOnWriteArrayList<Any>()
    }

    constructor(config: FlowConfig) {
        kind = 11
        data = ProxyFlow(config)
    }

    /**
     * Kind 7 keeps the crash context that onSettings later reads its throwable and controller
     * from.
     */
    constructor(crashContext: CrashContext, name: String) {
        kind = 7
        data = crashContext
    }

    companion object {
        /**
         * Created by the first call to getInstance while it holds the companion's monitor.
         */
        @JvmField
        var defaultInstance: TaggedHolder? = null

        /**
         * Volatile because singleton reads this field outside the lock in its double-checked
         * set-up.
         */
        @Volatile
        @JvmField
        var sharedInstance: TaggedHolder? = null

        @JvmField
        val DEFAULT_OPTIONS = OptionSet(0, false, false, 0, 0)

        /**
         * Guards only the creation of sharedInstance.
         */
        @JvmField
        val LOCK = Any()

        @JvmField
        val SHARED_SINK = LoggingSink()

        /**
         * Uses double-checked locking. The unlocked null test skips the lock once the holder
         * exists, and the second test inside the lock stops two racing threads from each creating
         * one.
         */
        @JvmStatic
        val singleton: TaggedHolder
            get() {
                if (sharedInstance == null) {
                    synchronized(LOCK) {
                        if (sharedInstance == null) {
                            sharedInstance = TaggedHolder(1.toByte())
                        }
                    }
                }
                // Reads the field into a local once, so the value that is checked is also the
                // value returned.
                val current = sharedInstance
                Util.checkNotNull(current)
                return current!!
            }

        /**
         * Synchronized on the companion, so concurrent first calls all get the same kind-0 holder,
         * whose data starts out null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaggedHolder {
            var current = defaultInstance
            if (current == null) {
                current = TaggedHolder(0, false)
                defaultInstance = current
            }
            return current
        }

        /**
         * Puts every bundle entry under "parameters" and the event name under "name". For example,
         * a bundle with item=5 and the name purchase gives
         * {"name":"purchase","parameters":{"item":5}}, though the key order may differ. A value
         * that JSONObject rejects, such as a NaN double, throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, eventName: String): String {
            val event = JSONObject()
            val paramsJson = JSONObject()
            for (key in bundle.keySet()) paramsJson.put(key, bundle.get(key))

            event.put("name", eventName)
            event.put("parameters", paramsJson)
            return event.toString()
        }

        @JvmStatic
        fun printLogRecord(program: String, record: LogEntry) {
            val msg = StringBuilder()
            // The record holds nanoseconds, and Date expects milliseconds: 1,500,000,000 ns
            // divided by 1,000,000 gives 1500 ms.
            val date = Date(record.timestampNanos / 1000000L)
            msg.append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date))
            msg.append(": logging error [")
            val logSite = record.logSite
            // The line is printed only when a log site is attached. Without one, control goes to
            // the illegal-state call and nothing is printed.
            if (logSite != null) {
                Util.appendLogSite(1, logSite, msg)
                // The printed line has the shape "<timestamp>: logging error [<site>]: <program>".
                msg.append("]: ").append(program)
                System.err.println(msg)
                System.err.flush()
                return
            }
            Errors.illegalState("cannot request log site information prior to postProcess()")
        }
    }

    /**
     * Takes one of three paths. If the settings name an unavailable browser, it logs and stops. If
     * the fallback type is webview, in any letter case, it opens the WebView fallback activity.
     * Otherwise it sends the request's built intent to a browser package. onComplete runs once on
     * every path that returns normally, including the failure paths that only log.
     */
    override fun launch(context: Context, request: LaunchRequest, packageName: String?, onComplete: Runnable) {
        val uri = request.uri
        val settings = data as LaunchSettings
        val browser = settings.unavailableBrowser
        if (browser != null) {
            Log.w("ShortcutTrampoline", "Launching browser $browser is not available.")
            onComplete.run()
            return
        }
        if ("webview".equals(settings.fallbackType, ignoreCase = true)) {
            val intent = WebViewFallbackActivity.a(context, uri, settings)
            intent.addFlags(268435456)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("ShortcutTrampoline", "Failed to launch webview fallback: ", e)
            }
        } else {
            // An explicit package wins. Otherwise ContextHelper looks one up, and if that is also
            // null, the intent is left without a package and any matching handler may resolve it.
            var browserPackage = packageName
            if (browserPackage == null) {
                browserPackage = ContextHelper.findBrowserPackage(context)
            }
            val fallbackIntent = request.intentBuilder.build().intent as Intent
            fallbackIntent.addFlags(268435456)
            if (browserPackage != null) {
                fallbackIntent.setPackage(browserPackage)
            }
            // On devices that report this system feature, an extra asks the browser to open the
            // page as a trusted web activity.
            if (context.packageManager.hasSystemFeature("org.chromium.arc")) {
                fallbackIntent.putExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", true)
            }
            // Set after the package, so the resolve check below covers both the target package and
            // this URI.
            fallbackIntent.data = uri
            // Resolving first avoids an ActivityNotFoundException here. When nothing can handle
            // the intent, only an error is logged.
            if (fallbackIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(fallbackIntent)
            } else {
                Log.e("ShortcutTrampoline", "No browser installed to handle Custom Tabs/Browser fallback.")
            }
        }
        onComplete.run()
    }

    /**
     * Stores the failure only if the result's current value is null, so a second call, or a call
     * after a value was set, changes nothing and does not run completion again.
     */
    fun fail(e: Exception) {
        val result = data as SettableResult
        val failure = FailureValue(e)
        if (BaseFuture.ATOMIC.compareAndSet(result, null, failure)) BaseFuture.complete(result)
    }

    /**
     * Kind 8 builds a new ContextHelper on every call, from the Context inside the nested holder
     * in data. Kind 13 returns data unchanged. Every other kind reads a ProviderValue from the
     * ValueSource in data and returns it in a new wrapper.
     */
    override fun get(): Any? {
        return when (kind.toInt()) {
            8 -> {
                val context = (data as TaggedHolder).data as Context
                val first = TaggedFactory(6.toByte())
                val second = TaggedFactory(5.toByte())
                ContextHelper(context, first, second, 6.toByte())
            }
            13 -> data
            else -> {
                val value = (data as ValueSource).get() as ProviderValue
                ValueWrapper(value)
            }
        }
    }

    /**
     * Null settings and an OutOfMemoryError each return a task that is already complete with a
     * null result. Otherwise it returns the combined task of flushing reports and sending them on
     * the worker's serial executor.
     */
    override fun onSettings(settings: Any?): PendingTask {
        val appSettings = settings as AppSettings?
        val report = data as CrashContext
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskUtil.forResult(null)
        }
        val throwable = report.throwable
        val controller = report.controller
        if (throwable is OutOfMemoryError) {
            Log.i("FirebaseCrashlytics", "OOMs will be sent on restart", null)
            return TaskUtil.forResult(null)
        }
        // Both tasks are started here, before they are combined, because the list arguments are
        // evaluated first.
        return TaskUtil.whenAll(
            Arrays.asList<PendingTask>(
                controller.flushReports(),
                controller.reportSender.send(null, controller.worker.executor as SerialExecutor)
            )
        )
    }

    /**
     * status must be a TaskSource for every kind, since the cast comes before the branch.
     */
    override fun accept(holder: Any?, status: Any?) {
        val source = status as TaskSource
        when (kind.toInt()) {
            // Writes the interface token, then a presence marker of 0 or 1, then the record if
            // there is one. It sets a null result right after transact returns and does not wait
            // for any reply.
            23 -> {
                val proxy: BinderProxy = (holder as LoggingClient).getService() as LoggingServiceProxy
                val record = data as ParcelRecord?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                if (record == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    record.writeToParcel(parcel, 0)
                }
                // The finally block recycles the parcel even when transact throws, and in that
                // case setResult is skipped.
                try {
                    proxy.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                source.setResult(null)
            }

            else -> {
                // Here the task source is handed to a ResultCallback and is not completed in this
                // method. The callback is written before the request bytes, and the receiving side
                // must read them in that order.
                val client: ServiceClient = holder as MessageClient
                val callback = ResultCallback(source)
                val proxy: BinderProxy = client.getService() as MessageServiceProxy
                val bytes = (data as RequestPayload).toBytes()
                val parcel = proxy.obtainData()
                ParcelHelper.writeCallback(parcel, callback)
                parcel.writeByteArray(bytes)
                proxy.transactOneWay(parcel, 31)
            }
        }
    }

    override fun handle(listener: Notice) {
        (data as NoticeHandler).handle(listener)
    }

    /**
     * Kind 9 forwards to the ProxyFlow through a wrapping collector. Other kinds wrap the
     * collector with the caller's coroutine context, and the finally block releases that wrapper
     * even if collection throws or is cancelled.
     */
    override suspend fun collect(collector: Collector) {
        when (kind.toInt()) {
            9 -> (data as ProxyFlow).collect(ForwardingCollector(collector, 0.toByte()))
            else -> {
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    (data as CollectSource).collectInto(checked)
                } finally {
                    checked.release()
                }
            }
        }
    }

    /**
     * Turns each event into a breadcrumb string prefixed with $A$: and queues it with the
     * milliseconds since the core started. For example, a start of 1000 and a current time of 4500
     * give 3500. With no receiver set, the event is dropped.
     */
    override fun onEvent(bundle: Bundle, eventName: String) {
        val receiver = data as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                val message = "\$A\$:" + bundleToJson(bundle, eventName)
                val core = receiver.core
                val elapsed = System.currentTimeMillis() - core.startTime
                (core.worker.executor as SerialExecutor).submit(BreadcrumbTask(core, elapsed, message))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Maps a numeric code to a source. For example, -10 stores MANIFEST, 30 stores INITIALIZATION,
     * and an unlisted value such as 10 stores UNSET. Needs data to be the enum map that the
     * kind-26 constructors create.
     */
    fun setSourceFromCode(key: ConsentType, value: Int) {
        val status = when (value) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        @Suppress("UNCHECKED_CAST")
        (data as EnumMap<ConsentType, ConsentSource>)[key] = status
    }

    fun setSource(key: ConsentType, value: ConsentSource) {
        @Suppress("UNCHECKED_CAST")
        (data as EnumMap<ConsentType, ConsentSource>)[key] = value
    }

    /**
     * Replaces whatever data held before. onEvent reads its receiver from this field.
     */
    override fun setReceiver(receiver: BreadcrumbReceiver) {
        data = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Removes only the callbacks and messages whose token is this menu, which is the token
     * scheduleHover posts with, and leaves other pending work in place.
     */
    override fun cancelHover(menu: MenuModel, item: MenuEntry) {
        (data as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * First clears every pending callback and message on the popup's handler. Then, if the menu is
     * among the showing menus, it posts a HoverTask 200 ms later, passing it the entry that
     * follows this menu in the list, or null when the menu is last.
     */
    override fun scheduleHover(menu: MenuModel, item: MenuEntry) {
        val popup = data as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)

        val list = popup.showingMenus
        // Stays -1 if the menu is not showing, and in that case nothing is posted.
        var i = -1
        val listIterator = list.listIterator()
        while (true) {
            if (!listIterator.hasNext()) {
                break
            }
            if (menu === (listIterator.next() as ShownMenu).menu) {
                // Right after next(), previousIndex() is the index of the element just returned. A
                // match on the third entry gives 2.
                i = listIterator.previousIndex()
                break
            }
        }

        if (i != -1) {
            val i2 = i + 1
            val nextMenu = if (i2 < list.size) list[i2] as ShownMenu else null
            // Uses the uptime clock, the base that postAtTime measures against, so changes to the
            // wall clock do not shift the delay.
            val eventTime = SystemClock.uptimeMillis() + 200L
            val task = HoverTask(this, nextMenu, item, menu, 0.toByte())
            // The menu doubles as the token so a later hover exit can cancel this task.
            handler.postAtTime(task, menu, eventTime)
        }
    }


    /**
     * Uses the context's class name only as a label in the duplicate-binding warning. It passes no
     * executor, so the executor-less bindService form is used.
     */
    fun bind(context: Context, intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        return bindWithExecutor(context, context.javaClass.name, intent, connection, flags, null as Executor?)
    }

    /**
     * A tracked connection is unbound using its stored value, and the finally block removes it
     * from the map even if unbindService throws something not caught here. An untracked or unknown
     * connection is unbound directly. In both paths, illegal-argument, illegal-state and
     * no-such-element errors are swallowed, so unbinding twice is quiet.
     */
    fun unbind(context: Context, serviceConnection: ServiceConnection) {
        @Suppress("UNCHECKED_CAST")
        val map = data as ConcurrentHashMap<Any, Any>
        if (serviceConnection !is UntrackedConnection && map.containsKey(serviceConnection)) {
            try {
                val tracked = map[serviceConnection] as ServiceConnection?
                try {
                    context.unbindService(tracked)
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalStateException) {
                } catch (e: NoSuchElementException) {
                }
            } finally {
                map.remove(serviceConnection)
            }
            return
        }
        try {
            context.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        } catch (e: NoSuchElementException) {
        }
    }

    /**
     * Any failure to look up the package, including a missing package, logs a warning and returns
     * false. Otherwise the result is whether its version code reaches the threshold.
     */
    fun supportsInstallReferrer(): Boolean {
        val host = data as MeasurementHost
        val versionCode = try {
            PackageWrappers.forContext(host.context).getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = host.logger
            // The logger is checked for initialisation before the warning is written through it.
            MeasurementHost.checkInitialized(logger)
            logger.warning.log(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    /**
     * When the intent names a component, it refuses a target in a stopped package. An
     * UntrackedConnection binds without touching the map. Any other connection is recorded before
     * binding and removed again if the bind returns false or throws, so the map keeps only
     * connections whose bind succeeded. The executor form is used only on API 29 and above with a
     * non-null executor.
     */
    fun bindWithExecutor(context: Context, str: String, intent: Intent, serviceConnection: ServiceConnection, flags: Int, executor: Executor?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val map = data as ConcurrentHashMap<Any, Any>
        val component = intent.component
        if (component != null) {
            val packageName = component.packageName
            // 0x200000 marks an application that is in the stopped state.
            val isStoppedPackage = try {
                (PackageWrappers.forContext(context).getApplicationInfo(0, packageName).flags and 0x200000) != 0
            } catch (e: PackageManager.NameNotFoundException) {
                // A package that cannot be found counts as not stopped, and the bind is still
                // attempted.
                false
            }
            if (isStoppedPackage) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.")
                return false
            }
        }

        if (serviceConnection is UntrackedConnection) {
            return if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                context.bindService(intent, flags, executor, serviceConnection)
            } else {
                context.bindService(intent, serviceConnection, flags)
            }
        }

        // putIfAbsent keeps the first entry. The warning fires only when a different but equal
        // connection is already stored, so binding the same instance again logs nothing.
        val existingConnection = map.putIfAbsent(serviceConnection, serviceConnection)
        if (existingConnection != null && serviceConnection !== existingConnection) {
            Log.w("ConnectionTracker", "Duplicate binding with the same ServiceConnection: $serviceConnection, $str, ${intent.action}.")
        }
        val bound = try {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                context.bindService(intent, flags, executor, serviceConnection)
            } else {
                context.bindService(intent, serviceConnection, flags)
            }
        } catch (th: Throwable) {
            // Removes the entry only while it still maps to this connection, then rethrows.
            map.remove(serviceConnection, serviceConnection)
            throw th
        }
        if (!bound) {
            map.remove(serviceConnection, serviceConnection)
            return false
        }
        return bound
    }

    /**
     * For kind 26, writes "1" followed by one code per ConsentType in declaration order, using
     * UNSET for missing keys. With three types and only the first one set, the result is "1", that
     * source's code, then UNSET's code twice.
     */
    override fun toString(): String = when (kind.toInt()) {
        26 -> {
            val sb = StringBuilder("1")
            for (component in ConsentType.values()) {
                @Suppress("UNCHECKED_CAST")
                var source = (data as EnumMap<ConsentType, ConsentSource>)[component]
                if (source == null) {
                    source = ConsentSource.UNSET
                }
                sb.append(source.code)
            }
            sb.toString()
        }
        else -> super.toString()
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the message size as a
     * varint, then the body through the schema with this holder as writer. The size must match the
     * bytes the schema writes, or readers will misread every field that follows.
     */
    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, value: Any, schema: ProtoSchema) {
        val stream = data as ProtoOutput
        val message = value as ProtoMessage
        stream.writeTag(fieldNumber, 2)
        stream.writeVarint(message.serializedSize(schema))
        schema.writeTo(message, this)
    }
}
