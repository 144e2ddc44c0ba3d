package com.renlenix.ui.activities

import android.os.Bundle
import com.renlenix.spotbroslib.databinding.ActivityBiometricV2Binding
import com.renlenix.utils.BiometricLock
import dagger.hilt.android.AndroidEntryPoint

/**
 * The lock screen of the biometric access setting: it asks for the fingerprint or device
 * credential (BiometricLock) and closes once unlocked; the unlock button asks again.
 */
@AndroidEntryPoint
class BiometricV2Activity : BiometricV2ActivityBase() {

    private lateinit var binding: ActivityBiometricV2Binding
    private lateinit var lock: BiometricLock

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityBiometricV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        lock = BiometricLock(this)
        lock.createLockPrompt()
        lock.buildLockPromptInfo()
        binding.btnUnlock.setOnClickListener { lock.relock() }
    }

    override fun onResume() {
        super.onResume()
        lock.requireAuthentication()
    }
}
