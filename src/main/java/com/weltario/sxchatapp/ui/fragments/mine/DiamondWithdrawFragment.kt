/*
 * Shows the creator wallet balance on a Compose screen inside a plain Fragment. onCreateView
 * returns an empty ComposeView, and onViewCreated fills it. The content has a remembered balance
 * string that starts at "0", a LaunchedEffect that loads CommonViewModel.getCoinAccount once and
 * writes authGoldNum into it, and a column with a back button, the balance and a button that only
 * shows a toast.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel

/**
 * Withdrawing creator earnings: shows the creator wallet (/goldAccount/info authGoldNum). The
 * server offers no withdrawal yet, so the button says it is not open, like coin recharge does.
 */
class DiamondWithdrawFragment : Fragment() {
    private val commonViewModel: CommonViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached, so it is freed together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once before setContent, so the back button uses this controller instead of looking
        // it up on each recomposition.
        val navController = findNavController()
        (view as ComposeView).setContent {
            // remember keeps the value only for this composition; a recreated view starts again at
            // "0" and loads again.
            var balance by remember { mutableStateOf("0") }
            // Unit as the key runs the load once, when the content first composes, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                val res = commonViewModel.getCoinAccount()
                if (res.success) {
                    // A null account or a null authGoldNum shows "0"; on failure the shown value
                    // is left unchanged.
                    balance = res.data?.authGoldNum ?: "0"
                } else if (res.failure) {
                    res.message?.let { showToast(it) }
                }
            }
            Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                    Text("提现", fontSize = 17.sp, color = Color.Black)
                }
                Text("创作者钱包", color = Color(0xFF666666), modifier = Modifier.padding(start = 16.dp, top = 24.dp))
                Text(balance, fontSize = 32.sp, color = Color.Black, modifier = Modifier.padding(16.dp))
                Button(
                    onClick = { showToast("开放中，敬请期待") },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) { Text("提现") }
            }
        }
    }
}
