/*
 * Shows the audit details of one message in a list. newInstance stores the message ID under
 * "messageID", onCreate reads it back, and every onResume asks the activity-scoped SBMailViewModel
 * to load the audit for that ID. createView inflates the layout, binds the view model and observes
 * its contacts list. Each emission hides the progress bar, shows the list and gives it a new
 * AuditMessageAdapter.
 */
package com.renlenix.ui.fragments.sbmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.renlenix.base.BaseFragment
import com.renlenix.spotbroslib.databinding.FragmentAuditBinding
import com.renlenix.ui.activities.SBMailActivity
import com.renlenix.ui.adapters.auditMessage.AuditMessageAdapter
import com.renlenix.ui.viewmodels.SBMailViewModel

class AuditMessageFragment : BaseFragment() {
    private lateinit var binding: FragmentAuditBinding
    /**
     * Set to null in onDestroyView. After that the safe calls in onResume and in the observer
     * setup do nothing until createView fetches the view model again.
     */
    private var viewModel: SBMailViewModel? = null
    private var messageId: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuditBinding.inflate(inflater, container, false)
        // The cast requires SBMailActivity as the host. Scoping to that activity gives this
        // fragment the same view model instance as anything else scoped to it.
        viewModel = ViewModelProvider(activity as SBMailActivity).get(SBMailViewModel::class.java)
        setupObservers()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Stays null when the bundle lacks the key, and then onResume makes no request.
            messageId = requireArguments().getString("messageID")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
    }

    override fun onResume() {
        super.onResume()
        messageId?.let {
            viewModel?.getAuditMessage(it)
        }
    }

    private fun observeComments() {
        viewModel?.getContactsList()?.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            binding.rvUserDetails.visibility = View.VISIBLE
            binding.rvUserDetails.adapter = AuditMessageAdapter(it)
        }
    }

    private fun startObserving() {
        observeComments()
    }

    private fun setupObservers() {
        startObserving()
    }

    companion object {
        @JvmStatic
        fun newInstance(messageID: String): AuditMessageFragment {
            val fragment = AuditMessageFragment()
            val args = Bundle()
            args.putString("messageID", messageID)
            fragment.arguments = args
            return fragment
        }
    }
}
