package com.renlenix.ui.activities

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.renlenix.base.ClientState
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityUpdatePasswordBinding
import com.renlenix.ui.viewmodels.UpdatePasswordViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * New password of the account, typed twice. Opened when the server forces a password reset (the
 * forcing message shows then) or from the account settings.
 */
@AndroidEntryPoint
class UpdatePasswordActivity : UpdatePasswordActivityBase() {

    private lateinit var binding: ActivityUpdatePasswordBinding
    private lateinit var viewModel: UpdatePasswordViewModel

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityUpdatePasswordBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[UpdatePasswordViewModel::class.java]
        setContentView(binding.root)

        binding.msgForcingPassword.visibility =
            if (ClientState.isPasswordResetRequired()) View.VISIBLE else View.GONE
        binding.textDescriptionErrorHelp.visibility = View.GONE
        binding.iconShowPass.setOnClickListener { toggleVisible(binding.textEditUpdatePassword) }
        binding.iconShowPassConfirm.setOnClickListener { toggleVisible(binding.textEditUpdatePasswordConfirm) }

        setupActionBar()
        observeViewModel()
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window, this, ThemeUtils.getColorPrimary(this), R.color.white
        )
    }

    private fun setupActionBar() {
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)
        view.findViewById<TextView>(R.id.title)!!.text = getString(R.string.new_password)
        view.findViewById<ImageButton>(R.id.ib_backpressed)!!.apply {
            setImageDrawable(AppCompatResources.getDrawable(this@UpdatePasswordActivity, R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        view.findViewById<ImageButton>(R.id.ib_action)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { submit() }
        }
        supportActionBar?.apply {
            customView = view
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            show()
        }
    }

    private fun toggleVisible(field: EditText) {
        field.transformationMethod =
            if (field.transformationMethod is PasswordTransformationMethod) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        field.setSelection(field.text.length)
    }

    /** Same rules as the registration: not empty, at least 9 characters, both fields equal. */
    private fun submit() {
        val password = binding.textEditUpdatePassword.text.toString()
        val confirm = binding.textEditUpdatePasswordConfirm.text.toString()
        val error = when {
            password.isEmpty() -> getString(R.string.error_password)
            password.length < MIN_PASSWORD_LENGTH -> getString(R.string.error_password_length, MIN_PASSWORD_LENGTH)
            password != confirm -> getString(R.string.error_password)
            else -> null
        }
        if (error != null) {
            binding.textDescriptionErrorHelp.text = error
            binding.textDescriptionErrorHelp.visibility = View.VISIBLE
            return
        }
        binding.textDescriptionErrorHelp.visibility = View.GONE
        if (!ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showNoConnection()
            return
        }
        viewModel.updatePassword(password)
    }

    private fun observeViewModel() {
        viewModel.getLoading().observe(this) { loading ->
            if (loading) showProgress(null, false) else hideProgress()
        }
        viewModel.getResult().observe(this) { result ->
            if (result.isSuccess) {
                ClientState.setPasswordResetRequired(false)
                showToast(getString(R.string.dlg_pwd_update_ok_msg))
                setResult(RESULT_OK)
                finish()
            } else {
                showAlert(getString(R.string.dlg_pwd_update_error_msg, result.msgError ?: ""))
            }
        }
    }

    companion object {
        private const val MIN_PASSWORD_LENGTH = 9
    }
}
