/*
 * Holds top-level extension helpers for arithmetic, string joining, building Bundles, logging and
 * sending analytics events. Most helpers are independent one-call wrappers that share no state.
 * The file-level suppression of INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets calls to library
 * members that are not normally visible compile. Java callers reach these helpers as static
 * methods of StringBundleHelpers, and some get their own JvmName.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("StringBundleHelpers")

package app.util

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzaza
import com.google.android.play.core.internal.ag
import com.google.android.play.core.tasks.i
import com.google.protobuf.BinaryWriter
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.analytics.LocalyticsHelper
import com.daltaro.consumer.utils.CustomHaspMapBuilder
import com.daltaro.consumer.utils.LogUtils

import `in`.dortarix.godel.util.DortarixLogger

import kotlin.jvm.internal.InlineMarker

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/**
 * Example: 5f.scaleAndOffset(3f, 2f, 1f) gives (5 - 3) * 2 + 1 = 5.
 */
fun Float.scaleAndOffset(oldValue: Float, scale: Float, offset: Float): Float =
    (this - oldValue) * scale + offset

/**
 * Example: 2.scaleSumOffset(3, 4, 1) gives (2 + 3) * 4 + 1 = 21, and large values wrap silently on
 * Int overflow.
 */
fun Int.scaleSumOffset(addend: Int, multiplier: Int, offset: Int): Int =
    (this + addend) * multiplier + offset

/**
 * If key1 equals key2, the second putString overwrites the first, so the Bundle holds one entry.
 */
fun bundleOf(key1: String?, value1: String?, key2: String?, value2: String?): Bundle =
    Bundle().apply {
        putString(key1, value1)
        putString(key2, value2)
    }

/**
 * The receiver is cast unchecked so any key and value can be stored in it.
 */
fun HashMap<*, *>.putAndTrackEvent(key: String?, value: String?, event: String, payload: HashMap<String, Any?>, eventKey: String?, eventValue: String?): Bundle {
    (this as HashMap<Any?, Any?>)[key] = value
    // The payload, not the receiver, is what goes to sendWebEngageEvent, so the entry just stored
    // is only sent if the caller passed the same map as payload.
    AnalyticsManager.sendWebEngageEvent(event, payload)
    return Bundle().apply {
        putString(eventKey, eventValue)
    }
}

/**
 * The returned RemoteException carries neither message nor e; both go only to zzaza.zzc.
 */
fun toRemoteException(message: String?, e: Throwable?): RemoteException {
    zzaza.zzc(message, e)
    return RemoteException()
}

/** Inflates a layout with the context of this ViewGroup. */
fun ViewGroup.inflateLayout(layoutResId: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    LayoutInflater.from(context).inflate(layoutResId, parent, attachToParent)

/**
 * The binder is read before recycle runs in also, so the Parcel must not be touched after this
 * call.
 */
fun Parcel.readObjectWrapperAndRecycle(): IObjectWrapper =
    IObjectWrapper.Stub.asInterface(readStrongBinder()).also { recycle() }

/**
 * The message and the array, spread as varargs, go to d, and a new i is returned.
 */
fun ag.callAndCreateTask(message: String?, args: Array<Any?>): i<Any> {
    d(message, *args)
    return i()
}

/**
 * Throws IndexOutOfBoundsException when i is outside 0 until length.
 */
fun <T> CharSequence.mapLine(i: Int, transform: (Char) -> T): T =
    transform(this[i])

fun Int.strAppend(first: String?, second: Int): String {
    // StringBuilder(Int) sets the initial capacity, so the receiver sizes the buffer but never
    // appears in the text; 16.strAppend("a", 2) gives "a2".
    val sb = StringBuilder(this)
    sb.append(first)
    sb.append(second)
    return sb.toString()
}

fun Int.strAppendPair(first: String?, second: Int, third: String?, fourth: Int): String {
    val sb = StringBuilder(this)
    sb.append(first)
    sb.append(second)
    sb.append(third)
    sb.append(fourth)
    return sb.toString()
}

fun Int.strAppendKeyVal(first: String?, second1: String?, second2: String?): String {
    val sb = StringBuilder(this)
    sb.append(first)
    sb.append(second1)
    sb.append(second2)
    return sb.toString()
}

/**
 * Unlike the sibling helpers, this returns the builder itself so callers can keep appending.
 */
fun Int.strAppendTriple(first: String?, second1: String?, second2: String?, second3: String?): StringBuilder {
    val sb = StringBuilder(this)
    sb.append(first)
    sb.append(second1)
    sb.append(second2)
    sb.append(second3)
    return sb
}

/** Appends this RecyclerView's exception label to the builder and returns its text. */
fun RecyclerView.appendExceptionLabel(builder: StringBuilder): String {
    // exceptionLabel is reachable here only because of the file-level visibility suppression.
    builder.append(exceptionLabel())
    return builder.toString()
}

@JvmName("getTrimmedText")
fun EditText.getTextDataTrimmed(): String = text.toString().trim { it <= ' ' }

/**
 * A null receiver becomes the text "null", so null.concat(5) gives "null5"; the same holds for
 * every String? overload below.
 */
fun String?.concat(next: Int): String = this +next
fun String?.concat(next: Long): String = this +next
@JvmName("concatStrings")
fun String?.concat(next: String?): String = this +next
fun String?.concat(next: Any?): String = this +next
inline fun String?.concat(next: Uri?): String = this +next
fun String?.concat(next1: Fragment?, next2: String?): String {
    return this + next1 + next2
}

fun String?.concat(next1: Int, next2: String?): String {
    val sb = StringBuilder()
    sb.append(this)
    sb.append(next1)
    sb.append(next2)
    return sb.toString()
}

/**
 * Example: "a".concat("b", 'c') gives "abc".
 */
fun String?.concat(next1: String?, next2: Char): String = this + next1 + next2

@JvmName("appendTwoStrings")
fun StringBuilder.concat(next1: String?, next2: String?): String {
    append(next1)
    append(next2)
    return toString()
}

fun StringBuilder.concat(next1: Int, next2: Char): String {
    append(next1)
    append(next2)
    return toString()
}

fun StringBuilder.concat(next1: Int, next2: String?): String {
    append(next1)
    append(next2)
    return toString()
}

@JvmName("appendThreeStrings")
fun StringBuilder.concat(next1: String?, next2: String?, next3: String?): String {
    append(next1)
    append(next2)
    append(next3)
    return toString()
}

/**
 * Unlike concat, the appendAll overloads return nothing and leave the caller to read the builder.
 */
fun StringBuilder.appendAll(next1: String?, next2: Char, next3: String?) {
    append(next1)
    append(next2)
    append(next3)
}

fun StringBuilder.appendAll(next1: String?, next2: String?, next3: String?, next4: String?) {
    append(next1)
    append(next2)
    append(next3)
    append(next4)
}

fun StringBuilder.appendAll(next1: String?, next2: String?, next3: String?) {
    append(next1)
    append(next2)
    append(next3)
}

@JvmName("logAppendedInt")
fun StringBuilder.appendAndLog(next: Int) {
    append(next)
    LogUtils.d(toString())
}

@JvmName("logAppended")
fun StringBuilder.appendAndLog(next: String?) {
    append(next)
    LogUtils.d(toString())
}

/**
 * As in the other Int receivers, this value is only the buffer capacity.
 */
fun Int.strAppend(next1: String?, next2: String?): String {
    val sb = StringBuilder(this)
    sb.append(next1)
    sb.append(next2)
    return sb.toString()
}

@JvmName("concatThreeStrings")
fun String?.concat(next1: String?, next2: String?): String {
    val sb = StringBuilder()
    sb.append(this)
    sb.append(next1)
    sb.append(next2)
    return sb.toString()
}

@JvmName("newBuilderFor")
fun String?.toStringBuilder(): StringBuilder = StringBuilder().append(this)

fun String?.toStringBuilder(next1: Int, next2: String?, next3: Int, next4: String?): StringBuilder =
    StringBuilder().append(this).append(next1).append(next2).append(next3).append(next4)

fun String?.toStringBuilder(next1: Int, next2: String?): StringBuilder =
    StringBuilder().append(this).append(next1).append(next2)

@JvmName("newBuilderTwo")
fun String?.toStringBuilder(next1: String?): StringBuilder =
    StringBuilder().append(this).append(next1)

fun String?.toStringBuilder(next1: String?, next2: String?): StringBuilder =
    StringBuilder().append(this).append(next1).append(next2)

/** Length of the string form of [text] (including "null") plus [extra]. */
fun lengthPlus(text: String?, extra: Int): Int = text.toString().length + extra

/**
 * Multiplication happens before the truncating division: 7.scaleDivOffset(3, 2, 1) gives 21 / 2 +
 * 1 = 11.
 */
fun Int.scaleDivOffset(multiplier: Int, divisor: Int, offset: Int): Int = this * multiplier / divisor + offset

@JvmName("createSingleBundle")
fun bundleOf(key: String?, value: String?) = Bundle().apply {
    putString(key, value)
}

fun remoteLog(prefix: String?, suffix: String?, tag: String?) {
    // The tag comes first, and the message is prefix followed by suffix, with nulls rendered as
    // "null".
    DortarixLogger.b(tag, prefix + suffix)
}

fun String?.logVerbose(suffix: String?) {
    LogUtils.v(this + suffix)
}

@JvmName("tagCustomEventInt")
fun CustomHaspMapBuilder<*>.addAndTag(k: String, v: Int, eventName: String): HashMap<String, Any> {
    // Whatever put returns for the builder is what gets tagged; the returned HashMap is a new
    // empty map unrelated to the builder.
    LocalyticsHelper.tagCustomEvent(eventName, put(k, v))
    return HashMap()
}

@JvmName("tagCustomEventString")
fun CustomHaspMapBuilder<*>.addAndTag(k: String, v: String, eventName: String): HashMap<String, Any> {
    LocalyticsHelper.tagCustomEvent(eventName, put(k, v))
    return HashMap()
}

fun logFirebaseEventWithIndex(intVal: Int, bundle: Bundle, key: String?, event: String, eventBundle: Bundle?) {
    // The index is stored under key in bundle, but eventBundle is what gets logged, so it appears
    // in the event only when both are the same Bundle.
    bundle.putString(key, intVal.toString())
    AnalyticsManager.getFirebaseAnalytics().logEvent(event, eventBundle)
}

/** Cancels a consumed channel between inline finally markers. */
fun cancelValueData(finallyStart: Int, channel: ReceiveChannel<*>, cause: Throwable?, finallyEnd: Int) {
    InlineMarker.finallyStart(finallyStart)
    // A null cause cancels the channel without a specific exception.
    channel.cancelConsumed(cause)
    InlineMarker.finallyEnd(finallyEnd)
}

fun Bundle.logFirebaseEvent(strVal: String?, next: String?, uri: String, aBundle: Bundle?) {
    putString(strVal, next)
    // The event name comes from uri and the logged Bundle is aBundle, not the receiver.
    AnalyticsManager.getFirebaseAnalytics().logEvent(uri, aBundle)
}

/**
 * Any list already stored under key is replaced. The returned list is the same instance stored in
 * the map, so filling it fills the map entry.
 */
fun <K, V> MutableMap<K, in ArrayList<V>>.putNewList(key: K): ArrayList<V> {
    val list = ArrayList<V>()
    put(key, list)
    return list
}

fun <K, V> LinkedHashMap<K, in ArrayList<V>>.putNewList(key: K): ArrayList<V> {
    val list = ArrayList<V>()
    put(key, list)
    return list
}

private fun BinaryWriter.writeLengthAndTag(startPosition: Int, fieldNumber: Int, wireType: Int) {
    // The length counts bytes written since startPosition. The length is written before the tag
    // because this writer fills its buffer back to front, so in the output the tag precedes the
    // length.
    writeVarint32(totalBytesWritten - startPosition)
    writeTag(fieldNumber, wireType)
}
