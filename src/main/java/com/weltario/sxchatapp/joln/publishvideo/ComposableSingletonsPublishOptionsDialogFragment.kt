/*
 * Holds three option icons as fields of one object; each lambda loads a mipmap resource through
 * painterResource and draws it at a fixed 36 dp.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltario.sxchatapp.R

object `ComposableSingletons$PublishOptionsDialogFragmentKt` {
    // Option icons for shooting, album and image publishing
    internal var lambda_1: @Composable () -> Unit = { Image(painterResource(R.mipmap.ic_video_shoot), null, modifier = Modifier.size(36.dp)) }

    internal var lambda_2: @Composable () -> Unit = { Image(painterResource(R.mipmap.ic_video_album), null, modifier = Modifier.size(36.dp)) }

    internal var lambda_3: @Composable () -> Unit = { Image(painterResource(R.mipmap.ic_video_img), null, modifier = Modifier.size(36.dp)) }
}
