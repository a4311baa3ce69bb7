/*
 * Static helpers with no shared state, so each call stands alone and they can be called in any
 * order. One group builds shader source text, such as a call expression or a preprocessor
 * conditional block. Another copies one value from a JsonObjectReader or TranslatedItemData into a
 * ContentValuesBuilder column or a map, sometimes returning a second value read from the same
 * source. The rest are small arithmetic, string and unit-conversion helpers and checks that throw
 * on null or unwanted input.
 */
package com.talrerel.osmose.android.adapters

import android.content.Context
import android.util.TypedValue
import android.view.View
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import iteration.Callback
import kotlin.jvm.internal.Intrinsics
import app.database.tables.TranslatedItemData
import app.geometry.ObjectState
import java.io.File
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import material.types.Key
import kotlin.jvm.internal.ReflectionFactory
import markup.AttributeKind
import app.material2.AttributeIndex
import org.xml.sax.Attributes
import app.shader3.ShaderFunction
import app.sync.ContentValuesBuilder
import app.sync.JsonObjectReader
import values.BoolSource

object AdapterHelpers {
    /**
     * Builds the call text with no spaces, so a function named f with "a" and "b" gives f(a,b),
     * and with no parameters gives f().
     */
    @JvmStatic
    fun formatCall(function: ShaderFunction, vararg parameters: String)
            : String {
        val result = StringBuilder()
        result.append(function.name)
        result.append('(')
        for (i in parameters.indices) {
            result.append(parameters[i])
            // The comma is skipped after the last parameter, so no trailing separator appears.
            if (i < parameters.size - 1) result.append(',')
        }
        return result.append(")").toString()
    }

    /**
     * Calls callback once per element in iteration order; an empty iterable makes no calls.
     */
    @JvmStatic
    fun forEach(iterable: Iterable<*>, callback: Callback) {
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            callback.call(iterator.next())
        }
    }

    /**
     * ifBlock and elseBlock are inserted verbatim, so a block not ending in a newline leaves the
     * following #else or #endif on its last line.
     */
    @JvmStatic
    fun ifDefinedBlock(
        define: String,
        ifBlock: String,
        elseBlock: String?
    )
            : String {
        val result = StringBuilder()
        result.append("#if defined(")
        result.append(define)
        result.append(")\n\n")
        result.append(ifBlock)

        if (elseBlock != null) {
            result.append("#else\n\n")
            result.append(elseBlock)
        }

        return result.append("#endif\n\n").toString()
    }

    /**
     * Multiplies all four factors before adding, so factors 2, 3, 1, 1 with addend 4 give 10.
     */
    @JvmStatic
    fun multiplyAdd(factor1: Float, factor2: Float, factor3: Float, factor4: Float, addend: Float): Float =
        factor1 * factor2 * factor3 * factor4 + addend


    /**
     * typeCode is a TypedValue unit code, and the scale comes from the display metrics of
     * context's resources.
     */
    @JvmStatic
    fun toPixels(
        context: Context,
        typeCode: Int,
        value: Float
    ): Float = TypedValue.applyDimension(typeCode, value, context.getResources().getDisplayMetrics())

    // A null string counts as "null".
    @JvmStatic
    fun lengthPlus(string: String?, addend: Int): Int = string.toString().length + addend

    /**
     * The !! throws NullPointerException when fromString returns null for the local name at index.
     */
    @JvmStatic
    fun getAttributeOrdinal(attributes: Attributes, index: Int): Int =
        AttributeKind.fromString(attributes.getLocalName(index))!!.ordinal


    /**
     * checkNotNullParameter throws NullPointerException naming key when reader is null; otherwise
     * the reader is not read and a new empty builder is returned.
     */
    @JvmStatic
    fun newBuilderFor(reader: JsonObjectReader?, key: String): ContentValuesBuilder {
        Intrinsics.checkNotNullParameter(reader, key)
        return ContentValuesBuilder()
    }

    /**
     * Returns nameChar, not value or any previous mapping for key; a null key is allowed.
     */
    @JvmStatic
    fun putAndReturn(
        value: Char,
        dict: HashMap<Char?, Char>,
        key: Char?,
        nameChar: Char
    ): Char? {
        dict.put(key, value)
        return nameChar
    }

    /**
     * Both values come from the same reader; only the one under longKey is stored, in longColumn.
     */
    @JvmStatic
    fun transferLong(
        reader: JsonObjectReader,
        longKey: String,
        builder: ContentValuesBuilder,
        longColumn: String,
        stringKey: String
    ): Long? {
        builder.putLong(longColumn, reader.getLong(longKey))
        return reader.getLong(stringKey)
    }

    /**
     * capacity only presizes the builder, and a negative capacity throws
     * NegativeArraySizeException.
     */
    @JvmStatic
    fun concat3(capacity: Int, first: String, second: String, third: String): String =
        StringBuilder(capacity)
            .append(first).append(second).append(third)
            .toString()


    /**
     * The File is appended through its toString, which is its path.
     */
    @JvmStatic
    fun concatWithFile(first: String, second: File, third: String): String =
        StringBuilder(first).append(second).append(third).toString()

    /**
     * valuesBuilder is changed in place, and the returned text includes whatever it held before.
     */
    @JvmStatic
    fun appendClassName(
        reflection: ReflectionFactory,
        named: Class<out Any>,
        valuesBuilder: StringBuilder
    ): String {
        valuesBuilder.append(reflection.getOrCreateKotlinClass(named))
        return valuesBuilder.toString()
    }

    /**
     * Unlike transferTranslated, the stored value comes from getNullableString, so it can be null.
     */
    @JvmStatic
    fun transferHashed(
        data: TranslatedItemData,
        hashedKey: String,
        builder: ContentValuesBuilder,
        hashedColumn: String,
        stringKey: String
    ): String? {
        builder.putString(hashedColumn, data.getNullableString(hashedKey))
        return data.getNullableString(stringKey)
    }

    /**
     * The translated value under key goes into the builder, and the one under stringKey is returned,
     * possibly null.
     */
    @JvmStatic
    fun transferTranslated(
        data: TranslatedItemData,
        key: String,
        builder: ContentValuesBuilder,
        column: String,
        stringKey: String
    ): String? {
        builder.putString(column, data.getString(key))
        return data.getNullableString(stringKey)
    }

    /**
     * Stores the boolean read under key, or defaultValue when it is missing, under column.
     */
    @JvmStatic
    fun transferBoolean(
        reader: JsonObjectReader,
        key: String,
        defaultValue: Boolean,
        map: MutableMap<String, Boolean>,
        column: String
    ) {
        map.put(column, reader.getBoolean(key, defaultValue))
    }

    /** The same, into the builder's booleans. */
    @JvmStatic
    fun transferBoolean(
        reader: JsonObjectReader,
        key: String,
        defaultValue: Boolean,
        builder: ContentValuesBuilder,
        column: String
    ) = transferBoolean(reader, key, defaultValue, builder.booleans, column)

    /**
     * Any existing entry for key is replaced by a new AttributeIndex wrapping index.
     */
    @JvmStatic
    fun putEnumEntry(
        index: Int,
        map: EnumMap<Key, AttributeIndex>,
        key: Key
    ) {
        map.put(key, AttributeIndex(index))
    }

    // Any non-null state is rejected as an invalid cast.
    @JvmStatic
    fun castCheck(associatedState: ObjectState?) {
        if (associatedState != null) throw ClassCastException()
    }

    /**
     * Writes through builder.putBoolean, while transferBoolean puts into builder.booleans
     * directly.
     */
    @JvmStatic
    fun putBoolean(
        reader: JsonObjectReader,
        booleanKey: String,
        fallbackValue: Boolean,
        builder: ContentValuesBuilder,
        booleanColumn: String
    ) {
        builder.putBoolean(booleanColumn, reader.getBoolean(booleanKey, fallbackValue))
    }

    /**
     * Re-putting an existing column replaces its value but keeps its original insertion position.
     */
    @JvmStatic
    fun putBooleanInMap(
        reader: JsonObjectReader,
        booleanKey: String,
        fallbackValue: Boolean,
        dict: LinkedHashMap<String, Boolean>,
        booleanColumn: String
    ) {
        dict.put(booleanColumn, reader.getBoolean(booleanKey, fallbackValue))
    }

    /**
     * Always throws, whatever comp is, so the Unit result is never produced.
     */
    @JvmStatic
    fun throwClassCast(comp: Comparable<*>): Unit = throw ClassCastException()

    /**
     * The animations argument is not used; createAnimation is called statically and the animation
     * starts at once.
     */
    @JvmStatic
    fun applyToView(
        animations: ViewAnimations,
        view: View,
        type: TransitionType
    ) {
        ViewAnimations.createAnimation(view, type).start()
    }

    /**
     * checkNotNullExpressionValue throws NullPointerException with errorMsg when the value is
     * null.
     */
    @JvmStatic
    fun getCheckedBoolean(array: BoolSource, index: Int, errorMsg: String): Boolean {
        val value = array.getValue(index)
        Intrinsics.checkNotNullExpressionValue(value, errorMsg)
        return value
    }
}
