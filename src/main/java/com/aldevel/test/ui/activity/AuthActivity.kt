/*
 * Hosts the sign-in screens: it inflates the auth layout and takes the NavController from the
 * layout's NavHostFragment, which switches between those screens.
 */
package com.aldevel.test.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.aldevel.test.R
import com.aldevel.test.databinding.ActivityAuthBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class AuthActivity : Hilt_AuthActivity() {

    private lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityAuthBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The cast needs the container to already hold a NavHostFragment, and that fragment exists
        // only after setContentView has inflated the layout.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container_auth) as NavHostFragment).navController
    }
}
