/*
 * Wraps a full-width button with rounded corners and a green fill in an invokable object whose
 * only behaviour is to run the supplied callback when tapped.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AuthorProfileFanGroupButtonItem(
    private val onCreateFanGroupClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Each tap calls onCreateFanGroupClick directly, and the item keeps no state between taps.
        Button(
            onClick = onCreateFanGroupClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AuthorGreen
            )
        ) {
            // The label is fixed here and does not depend on any constructor value.
            Text("创建粉丝群")
        }
    }
}
