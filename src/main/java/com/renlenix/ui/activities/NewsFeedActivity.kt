package com.renlenix.ui.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenix.base.BaseActivity
import com.renlenix.spotbroslib.databinding.ActivityNewsFeedBinding
import com.renlenix.ui.adapters.NewsFeedAdapter
import com.renlenix.ui.viewmodels.NewsFeedViewModel

/**
 * The news feed, opened from the chats list and its notification: the feed items the device keeps,
 * newest first.
 */
class NewsFeedActivity : BaseActivity() {

    private lateinit var binding: ActivityNewsFeedBinding
    private lateinit var viewModel: NewsFeedViewModel

    override fun inject() {
        injectOnce()?.injectNewsFeedActivity(this)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityNewsFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[NewsFeedViewModel::class.java]
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.rvNewsFeed.layoutManager = LinearLayoutManager(this)
        val adapter = NewsFeedAdapter(this)
        binding.rvNewsFeed.adapter = adapter
        viewModel.newsFeed.observe(this) { adapter.setItems(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadNewsFeed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
