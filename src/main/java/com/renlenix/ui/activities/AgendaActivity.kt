package com.renlenix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseActivity
import com.renlenix.data.common.CallManager
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.DialogCreateGroupOrBroadcastlistBinding
import com.renlenix.spotbroslib.databinding.ActivityAgendaBinding
import com.renlenix.ui.adapters.AgendaAdapter
import com.renlenix.ui.adapters.AgendaAdapter.Companion.CallType
import com.renlenix.ui.viewmodels.AgendaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's agenda, opened from the chats list: the contacts, searchable, each opening its chat,
 * its profile or a call.
 */
class AgendaActivity : BaseActivity(), AgendaAdapter.OnContactActionListener {

    private lateinit var binding: ActivityAgendaBinding
    private lateinit var viewModel: AgendaViewModel
    private lateinit var adapter: AgendaAdapter

    override fun inject() {
        injectOnce()?.injectAgendaActivity(this)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityAgendaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[AgendaViewModel::class.java]

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = AgendaAdapter(this, ArrayList(), this)
        binding.rvUsersAgenda.layoutManager = LinearLayoutManager(this)
        binding.rvUsersAgenda.adapter = adapter

        binding.newGroup.setOnClickListener { showCreateGroupOrListDialog() }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter.clearFirstItemText()
                adapter.filter.filter(s?.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        loadContacts()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Reads the contacts from the agenda cache off the main thread. */
    private fun loadContacts() {
        binding.progressLoadContact.visibility = View.VISIBLE
        lifecycleScope.launch {
            val contacts = withContext(Dispatchers.IO) {
                AgendaCacheRepository(AppContainer.getInstance().database.dataSource!!)
                    .getAgendaItems("", this@AgendaActivity)
            }
            binding.progressLoadContact.visibility = View.GONE
            adapter.setContacts(contacts)
            adapter.notifyDataSetChanged()
            binding.txtTitleEmpty.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** The new-group row asks for a group or a broadcast list, then opens its creation form. */
    private fun showCreateGroupOrListDialog() {
        val dialogBinding = DialogCreateGroupOrBroadcastlistBinding.inflate(layoutInflater)
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setView(dialogBinding.root)
            .create()
        dialogBinding.boxCreateGroup.setOnClickListener { dialog.dismiss(); openCreateForm(0) }
        dialogBinding.boxCreateBroadcastList.setOnClickListener { dialog.dismiss(); openCreateForm(1) }
        dialog.show()
    }

    /** [listMode] 0 creates a group, 1 a broadcast list. */
    private fun openCreateForm(listMode: Int) {
        val intent = Intent(this, GroupOrBroadcastListActivity::class.java)
        intent.putExtra(GroupOrBroadcastListActivity.EXTRA_CREATE_MODE, listMode)
        intent.putExtra(GroupOrBroadcastListActivity.EXTRA_ACTION, GroupOrBroadcastListActivity.MODE_CREATE)
        startActivity(intent)
    }

    override fun onContactClick(contact: UserProfile) {
        val intent = Intent(this, ChatActivityV2::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sbcode", contact.sbcode)
            putExtra("chatType", "C")
        }
        startActivity(intent)
    }

    override fun onContactInfoClick(contact: UserProfile) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", contact.sbcode)
        startActivity(intent)
    }

    override fun onContactLongPress(contact: UserProfile) {
        onContactInfoClick(contact)
    }

    override fun onContactAction(contact: UserProfile, callType: CallType) {
        startCall(contact, callType)
    }

    override fun onContactTypeAction(contact: UserProfile, callType: CallType) {
        startCall(contact, callType)
    }

    private fun startCall(contact: UserProfile, callType: CallType) {
        val sbCode = contact.sbcode ?: return
        val name = "${contact.name ?: ""} ${contact.lastName ?: ""}".trim()
        if (callType == CallType.VideoCall) {
            PermissionUtils.requestVideoCall(this, object : PermissionUtils.VideoCallCallback() {
                override fun onGranted() {
                    CallManager.startVideoCall(this@AgendaActivity, sbCode, 2, name)
                }
            })
        } else {
            PermissionUtils.requestAudioCall(this, object : PermissionUtils.AudioCallCallback() {
                override fun onGranted() {
                    CallManager.startOutgoingCall(this@AgendaActivity, sbCode, 2, name)
                }
            })
        }
    }
}
