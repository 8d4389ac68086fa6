/*
 * Hosts a Compose wallet-records screen inside a fragment. onCreateView returns an empty
 * ComposeView, and onViewCreated fills it with GoldWalletRecordsScreen. The optional "walletMode"
 * argument picks the screen's mode and title, defaulting to Coin. Back pops the fragment's
 * navigation stack.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.viewmodel.CommonViewModel

private val PageBg = Color.White

class CoinAccountRecordsFragment: Fragment() {
    /**
     * Scoped to this fragment by viewModels(), so it lives across configuration changes but is not
     * shared with other fragments.
     */
    private val commonViewModel: CommonViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =ComposeView(requireContext()).apply {
        // Releases the composition when the fragment's view lifecycle is destroyed, not when the
        // view is detached from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // WalletRecordsMode.valueOf throws if "walletMode" holds a string that is not one of its
        // constant names. A missing argument falls back to Coin.
        val navController = findNavController()
        // The creator-earnings page (diamondInfoFragment) is this screen in Auth mode
        val mode = WalletRecordsMode.valueOf(arguments?.getString("walletMode") ?: WalletRecordsMode.Coin.name)
        (view as ComposeView).setContent {
            // Only background and surface are set to white; all other colours keep the
            // lightColorScheme defaults.
            MaterialTheme(colorScheme = lightColorScheme(background = PageBg, surface = PageBg)) {
                GoldWalletRecordsScreen(
                    title = if (mode == WalletRecordsMode.Auth) "创作者明细" else "账户明细",
                    onBack = { navController.popBackStack() },
                    viewModel = commonViewModel,
                    mode = mode
                )
            }
        }
    }

}
