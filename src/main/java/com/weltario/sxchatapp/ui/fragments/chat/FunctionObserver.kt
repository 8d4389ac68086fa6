/*
 * Wraps a Kotlin lambda as an androidx Observer whose equality and hash follow the wrapped
 * function, so two wrappers of the same lambda compare equal.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        // 원본 함수로 모든 처리를 위임
        function(value)
    }

    // delegate 비교
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    /**
     * Exposed through FunctionAdapter so equals can compare the delegates of two wrappers.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the delegate, so wrappers that are equal also get equal hash codes.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
