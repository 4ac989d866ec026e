/*
 * Builds a request map from key-value pairs; if a key repeats, its last value is kept.
 */
package com.syvovik.parent.net

fun toParams(vararg params: Pair<String, String>): Map<String, String> {
    return mapOf(*params)
}
