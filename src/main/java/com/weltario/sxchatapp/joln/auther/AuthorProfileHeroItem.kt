/*
 * Draws the top of an author page: the hero section, then an 8 dp full-width strip in the page
 * background colour that separates it from the content below. The isViewingSelf flag decides two
 * things: the back button appears only on other authors' profiles, and the fans and following
 * stats get click handlers only on the viewer's own profile.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AuthorProfileHeroItem(
    private val profile: AuthorProfile,
    private val onBackClick: () -> Unit,
    private val isViewingSelf: Boolean,
    private val onMoreClick: () -> Unit,
    private val onCopyNicknameClick: () -> Unit,
    private val onCopyAccountClick: () -> Unit,
    private val onFansStatClick: () -> Unit,
    private val onFollowingStatClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            AuthorProfileHeroSection(
                profile = profile,
                onBackClick = onBackClick,
                showBackButton = !isViewingSelf,
                onMoreClick = onMoreClick,
                onCopyNicknameClick = onCopyNicknameClick,
                onCopyAccountClick = onCopyAccountClick,
                onFansStatClick = if (isViewingSelf) onFansStatClick else null,
                onFollowingStatClick = if (isViewingSelf) onFollowingStatClick else null
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(AuthorPageBg)
            )
        }
    }
}
