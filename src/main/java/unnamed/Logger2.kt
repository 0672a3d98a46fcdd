/*
 * Collects shared helpers behind an abstract base whose subclasses supply reflection, intent and
 * activity-result hooks. The companion holds attribute id arrays for vector, group, path,
 * clip-path, drawable and animator elements, hex digit tables, a cached logcat flag and one shared
 * localeResolver. Locale work starts in getCurrentLocale and feeds localizeViewTree or
 * getFormattedString, which both read strings through localeResolver. The remaining helpers format
 * messages, durations and hex, grow capacities, measure views and take the first value of an
 * AsyncFlow, each standing on its own.
 */
package unnamed

import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.util.Log
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import com.evnono.blackhole.R
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale
import java.util.NoSuchElementException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

/**
 * Subclasses must implement every abstract hook; resolveResult is the only member with a default
 * body.
 */
abstract class Logger2 {
    abstract fun isSupported(clazz: Class<*>): Boolean
    abstract fun reportEvent(level: Int, message: String)
    abstract fun reportEventWithArgs(level: Int, message: String, vararg args: Any?)
    abstract fun filterTags(items: List<*>, subject: String): List<*>
    abstract fun listFieldNames(clazz: Class<*>): Array<String>
    abstract fun createLaunchIntent(ctx: Context, data: Any?): Intent
    abstract fun findAccessor(clazz: Class<*>, field: Field): Method
    abstract fun findConstructor(clazz: Class<*>): Constructor<*>
    /**
     * Returns null unless a subclass overrides it.
     */
    open fun resolveResult(context: Context, input: Any?): ActivityResultContract.SynchronousResult<*>? = null
    abstract fun handleActivityResult(resultCode: Int, data: Intent?): Any?


    companion object {

        // Stays null until isLogcatEnabled reads the manifest meta-data successfully; after that
        // the stored value is returned without another lookup.
        @JvmField var logcatEnabled: Boolean? = null

        @JvmField val vectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        @JvmField val groupAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField val pathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        @JvmField val clipPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )

        @JvmField val drawableAttrs = intArrayOf(
            android.R.attr.drawable
        )

        @JvmField val animatorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.animation
        )

        // Index i holds the digit for value i, so a nibble from 0 to 15 indexes the table
        // directly.
        @JvmField val upperHexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        @JvmField val lowerHexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        // Created once and shared by getFormattedString and localizeViewTree.
        @JvmField val localeResolver = LocaleResolver(StringSupplier(2))

        @JvmStatic
        fun truncate(s: String?): String? {
            // Null and strings of up to 500 chars come back unchanged; a 1200-char string becomes
            // its first 500 chars plus "... [1200 chars total]".
            if (s == null || s.length <= 500) return s
            val head = s.substring(0, 500)
            return buildString(head.length + 12) {
                append(head).append("... [").append(s.length).append(" chars total]")
            }
        }

        @JvmStatic
        fun formatMessage(format: String, vararg args: Any?): String {
            val len0 = args.size
            val sb = StringBuilder(format.length + len0 * 16)
            var i = 0; var nxt = 0
            while (i < len0) {
                val p = format.indexOf("%s", nxt)
                if (p == -1) break
                sb.append(format, nxt, p)
                sb.append(lenientToString(args[i]))
                nxt = p + 2
                i++
            }
            // Copies the tail after the last filled placeholder, including any "%s" left once the
            // arguments ran out.
            sb.append(format, nxt, format.length)
            if (i < len0) {
                var sep = " ["
                while (i < len0) { sb.append(sep).append(lenientToString(args[i])); sep = ", "; i++ }
                sb.append(']')
            }
            return sb.toString()
        }

        @JvmStatic
        fun lenientToString(o: Any?): String {
            if (o == null) return "null"
            // Only Exceptions thrown by toString are caught; the fallback uses identityHashCode so
            // the object's own hashCode is never called, and yields "<Class@hash threw
            // ExceptionClass>" after logging a warning.
            return try {
                o.toString()
            } catch (e: Exception) {
                val h = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings",
                    "lenientToString", "Exception during lenientFormat for $h", e)
                "<$h threw ${e.javaClass.name}>"
            }
        }

        @JvmStatic
        fun applyLocale(view: View) {
            val target = getCurrentLocale(view.context)
            localizeViewTree(view, target)
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val n = bytes.size
            val r = StringBuilder(n + n)
            for (i in 0 until n) {
                // Masking before the shift keeps a negative byte's sign out of the index: byte
                // 0xAB (-85) gives 0xA0 >>> 4 = 10, so 'A', then 0x0B gives 'B'.
                r.append(upperHexDigits[(bytes[i].toInt() and 0xF0).ushr(4)])
                r.append(upperHexDigits[bytes[i].toInt() and 0x0F])
            }
            return r.toString()
        }

        @JvmStatic
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minimum is passed to Logger3.illegalArgument, and 0 is returned if that
            // call comes back.
            if (minCapacity < 0) { Logger3.illegalArgument("cannot store more than Integer.MAX_VALUE elements"); return 0 }
            if (minCapacity <= oldCapacity) return oldCapacity
            // Grows by half plus one first; from 10 toward 40 that gives 16, which is too small,
            // so highestOneBit(39) = 32 is doubled to 64. A sum that overflows to negative is
            // clamped to Int.MAX_VALUE.
            var n = oldCapacity + oldCapacity.shr(1) + 1
            if (n < minCapacity) { n = Integer.highestOneBit(minCapacity - 1); n += n }
            return if (n < 0) Int.MAX_VALUE else n
        }

        @JvmStatic
        fun clampToInt(n: Long): Int = when {
            n > Int.MAX_VALUE -> Int.MAX_VALUE
            n < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> n.toInt()
        }

        @JvmStatic
        fun formatDuration(nanos: Long): String {
            // Rounds half away from zero into µs, ms or s, with cutoffs at 999.5 of a unit so a
            // value that would round to 1000 moves up: 999600 ns gives (999600 + 500000) / 1000000
            // = 1 ms, 1500000 ns gives 2 ms, and -2000 ns gives (-2000 - 500) / 1000 = -2 µs.
            val delta = when {
                nanos <= -999500000L    -> "" + (nanos - 500000000) / 1000000000 + " s "
                nanos <= -999500L       -> "" + (nanos - 500000) / 1000000 + " ms"
                nanos <= 0L             -> "" + (nanos - 500L) / 1000L + " \u00b5s"
                nanos < 999500L         -> "" + (nanos + 500L) / 1000L + " \u00b5s"
                nanos < 999500000L      -> "" + (nanos + 500000) / 1000000 + " ms"
                else                    -> "" + (nanos + 500000000) / 1000000000 + " s "
            }
            // Right-aligns to six characters, so "2 ms" becomes "  2 ms"; each unit suffix,
            // including " s " with its trailing space, is three characters.
            return String.format("%6s", delta)
        }

        @JvmStatic
        fun measureAtMost(view: View, width: Int, height: Int) {
            // Both sizes act as upper bounds.
            measureView(view, width, height, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
        }

        @JvmStatic
        fun measureView(view: View, parentWidth: Int, parentHeight: Int, widthMode: Int, heightMode: Int) {
            view.measuredWidth
            view.measuredHeight
            Tracer.mark()
            // A gone view is measured with zero size
            val useW = if (view.visibility == View.GONE) 0 else parentWidth
            val useH = if (view.visibility == View.GONE) 0 else parentHeight
            view.measure(
                View.MeasureSpec.makeMeasureSpec(useW, widthMode),
                View.MeasureSpec.makeMeasureSpec(useH, heightMode)
            )
            view.measuredWidth
            view.measuredHeight
            Tracer.mark()
        }

        @JvmStatic
        fun getCurrentLocale(context: Context): Locale {
            // Application locales, then system locales, from LocaleManager (API 33+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val lm = context.getSystemService(LocaleManager::class.java)
                if (lm != null) {
                    val appLocales = lm.applicationLocales
                    if (!appLocales.isEmpty) return appLocales[0]
                    val sysLocales = lm.systemLocales
                    if (!sysLocales.isEmpty) return sysLocales[0]
                }
            }
            // Reached below API 33, when the LocaleManager service is missing, or when both of its
            // lists are empty.
            val delegateLocales = LocaleSource.applicationLocales()
            if (!delegateLocales.isEmpty) return delegateLocales[0]

            // System default, English when it is empty
            val systemLocales = LocaleList.getDefault()
            return if (systemLocales.isEmpty) Locale.ENGLISH else systemLocales[0]
        }

        @JvmStatic
        suspend fun firstSuspending(flow: AsyncFlow): Any? {
            val none = Sentinels.NONE
            val result = Ref.ObjectRef<Any?>()
            result.element = none
            val collector = FirstValueCollector(result, 0)
            try {
                flow.collect(collector)
            } catch (e: CollectAbort) {
                if (e.owner !== collector) throw e
            }
            val value = result.element
            if (value === none) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        suspend fun firstOrNullSuspending(flow: AsyncFlow): Any? {
            val result = Ref.ObjectRef<Any?>()
            val collector = FirstValueCollector(result, 1)
            try {
                flow.collect(collector)
            } catch (e: CollectAbort) {
                if (e.owner !== collector) throw e
            }
            return result.element
        }

        @JvmStatic
        fun isLogcatEnabled(context: Context): Boolean {
            logcatEnabled?.let { return it }
            return try {
                // A missing key reads as false; if the package lookup fails, or the app has no
                // meta-data bundle so metaData is null, false is returned without being cached, so
                // the lookup repeats on the next call.
                val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val enabled = ai.metaData.getBoolean("firebase_performance_logcat_enabled", false)
                logcatEnabled = enabled
                enabled
            } catch (e: PackageManager.NameNotFoundException) {
                FirebaseLogger.getInstance()
                e.message
                false
            } catch (e: NullPointerException) {
                FirebaseLogger.getInstance()
                e.message
                false
            }
        }

        @JvmStatic
        fun subscribeWithCallback(source: Source, immediate: Boolean, subscriber: Subscriber): Disposable {
            if (source is Source) {
                return source.attachHandler(immediate, subscriber)
            }
            // The subscriber is wrapped as a reference to its invoke(Throwable), inside
            // InvokeOnCancelling when it reports handling cancellation and inside
            // InvokeOnCompletion otherwise.
            val onCancelling = subscriber.handlesCancellation()
            val method = FunctionReferenceImpl(1, subscriber, Subscriber::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0)
            return source.attachHandler(immediate, if (onCancelling) InvokeOnCancelling(method) else InvokeOnCompletion(method))
        }

        @JvmStatic
        fun log(message: String) {
            Log.d("blackhole", message)
        }

        @JvmStatic
        fun debug(message: String) {
            Log.d("blackhole", message)
        }

        @JvmStatic
        fun info(message: String) {
            Log.i("blackhole", message)
        }

        @JvmStatic
        fun fail(message: String) {
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun getFormattedString(context: Context, resId: Int, vararg args: Any?): String = localeResolver.getString(context, resId, getCurrentLocale(context), *args)

        @JvmStatic
        fun getDataStoreFile(context: Context, name: String): File = File(context.applicationContext.filesDir, "datastore/".plus(name))

        @JvmStatic
        fun logRecord(logger: Logger, record: Record, descriptor: Descriptor, message: String) {
            logger.fine(
                buildString {
                    append(descriptor.name).append(' ')
                    append(String.format("%-22s", message)).append(": ")
                    append(record.name)
                }
            )
        }

        @JvmStatic
        fun localizeViewTree(view: View, locale: Locale) {
            val resolver = localeResolver
            if (view is TextView) {
                val textTag = StringKeys.messageMap[view.getTag(R.id.ui_message_text)]
                if (textTag != null) view.text = resolver.getString(view.context, textTag, locale)
                val hintTag = StringKeys.messageMap[view.getTag(R.id.ui_message_hint)]
                if (hintTag != null) view.hint = resolver.getString(view.context, hintTag, locale)
            }
            val descTag = StringKeys.messageMap[view.getTag(R.id.ui_message_description)]
            if (descTag != null) view.contentDescription = resolver.getString(view.context, descTag, locale)

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    localizeViewTree(view.getChildAt(i), locale)
                }
            }
        }
    }
}
