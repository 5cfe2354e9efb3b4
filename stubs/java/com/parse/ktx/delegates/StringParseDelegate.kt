// Stand-in for the Parse Android SDK's ktx module (com.parse.ktx.delegates.StringParseDelegate): a
// property delegate that reads and writes one String field of a ParseObject.
package com.parse.ktx.delegates

import com.parse.ParseObject
import kotlin.reflect.KProperty

/**
 * Backs a String property with the field [name] (the property's own name when null). Values are
 * passed through [filter] before they are stored.
 */
class StringParseDelegate(private val name: String?, private val filter: (String) -> String) {

    operator fun getValue(parseObject: ParseObject, property: KProperty<*>): String {
        return parseObject.getString(name ?: property.name)!!
    }

    operator fun setValue(parseObject: ParseObject, property: KProperty<*>, value: String) {
        parseObject.put(name ?: property.name, filter(value))
    }
}
