package com.weltario.sxchatapp.utils.secure

/** MAC input of a parameter map: its values in the order of their keys, joined with nothing between; nulls left out. */
object Parameter {
    fun joinValues(params: Map<*, *>): String =
        params.entries.filter { it.key != null && it.value != null }
            .sortedBy { it.key.toString() }.joinToString("") { it.value.toString() }
}
