/*
 * Draws a 42dp-high header row with a back icon on the left, a bold title, and a green pill-shaped
 * button on the right. Tapping the icon calls leftAction, and tapping the button calls action. The
 * caller owns isPublish: while it is true the button ignores taps and a spinner is drawn over it,
 * so the caller must set it back to false to re-enable the button.
 */
package com.weltario.sxchatapp.joln.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltario.sxchatapp.R

@Composable
fun JolnTitleBar(title : String = "", rightTitle : String = "",
                 isPublish : Boolean = false,
                 action : ()->Unit,leftAction : ()->Unit) {
    // fillMaxWidth is applied first, so size(42.dp) keeps the full width and only fixes the height
    // to 42dp; the padding then insets the content by 16dp on each side.
    Row(modifier = Modifier
        .fillMaxWidth()
        .size(42.dp)
        .padding(16.dp,0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // The clickable comes after size, so the tap target is only the 20dp icon.
        Image(painter = painterResource(R.drawable.ic_navigator_back), contentDescription = null ,
            modifier = Modifier.size(20.dp).align(Alignment.CenterVertically).clickable { leftAction.invoke() })

        // This spacer and the one after the title take equal weight, so they split the leftover
        // width evenly. The title is centered between the icon and the button, which may not be
        // the exact screen center.
        Spacer(modifier = Modifier.weight(1f))

        Text(title, fontSize = 17.sp,
            modifier = Modifier.align(Alignment.CenterVertically),
            fontWeight = FontWeight.Bold, color = Color.Black)

        Spacer(modifier = Modifier.weight(1f))

        // The Box stacks its children, so the spinner can be centered on top of the button label.
        Box(modifier = Modifier
            .align(Alignment.CenterVertically).padding(3.dp)) {
            // Button is disabled while publishing; a spinner is drawn over it
            Text(rightTitle, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(Color(0xff4caf50))
                    .padding(12.dp, 6.dp)
                    .clickable(!isPublish,onClick = {
                        action.invoke()
                    }) )
            if (isPublish) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center).size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
