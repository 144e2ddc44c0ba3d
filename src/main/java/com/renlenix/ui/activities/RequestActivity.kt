package com.renlenix.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenix.base.ThemeUtils
import com.renlenix.database.reposositories.LocalContentRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityRequestBinding
import com.renlenix.ui.adapters.NotificationsAdapter
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pending contact and group requests (opened from the Chats tab): each row accepts or removes
 * its request; with none left the explanation shows instead of the list.
 */
@AndroidEntryPoint
class RequestActivity : RequestActivityBase(), NotificationsAdapter.OnListEmptyListener {

    private lateinit var binding: ActivityRequestBinding
    private lateinit var adapter: NotificationsAdapter

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = NotificationsAdapter(this, this)
        binding.requestList.layoutManager = LinearLayoutManager(this)
        binding.requestList.adapter = adapter
        setupActionBar()
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(window, this, ThemeUtils.getColorPrimary(this), R.color.white)
    }

    override fun onResume() {
        super.onResume()
        loadRequests()
    }

    private fun setupActionBar() {
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)
        view.findViewById<TextView>(R.id.title)!!.text = getString(R.string.btn_friend_requests)
        view.findViewById<ImageButton>(R.id.ib_backpressed)!!.apply {
            setImageDrawable(AppCompatResources.getDrawable(this@RequestActivity, R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        view.findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE
        supportActionBar?.apply {
            customView = view
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            show()
        }
    }

    /** The requests stored as pending notifications, newest first. */
    private fun loadRequests() {
        lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) {
                LocalContentRepository(this@RequestActivity).getPendingNotifications(true)
            }
            adapter.setItems(items.toMutableList())
            showList(items.isNotEmpty())
        }
    }

    override fun onListEmpty() {
        showList(false)
    }

    private fun showList(hasItems: Boolean) {
        binding.requestList.visibility = if (hasItems) View.VISIBLE else View.GONE
        binding.explainLayout.visibility = if (hasItems) View.GONE else View.VISIBLE
    }
}
