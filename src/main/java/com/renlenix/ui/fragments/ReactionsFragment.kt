package com.renlenix.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.message.data.ReactionsData
import com.renlenix.base.BaseFragment
import com.renlenix.spotbroslib.databinding.FragmentReactionsBinding
import com.renlenix.ui.activities.ProfileActivity
import com.renlenix.ui.adapters.ReactionsAdapter

class ReactionsFragment : BaseFragment() {

    private lateinit var binding: FragmentReactionsBinding

    // Empty until newInstance sets it, so an instance the system re-creates after a rotation or a
    // process restore shows an empty list.
    private var reactions: List<ReactionsData> = emptyList()

    companion object {
        @JvmStatic
        fun newInstance(reactions: List<ReactionsData>): ReactionsFragment {
            val f = ReactionsFragment()
            // Reactions live only in this field, not in the arguments Bundle.
            f.reactions = reactions
            return f
        }
    }

    private var adapter: ReactionsAdapter? = null
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReactionsBinding.inflate(inflater, container, false)
        with(binding.rvReactions) {
            // Inside with, adapter resolves to the RecyclerView's property. The fragment's adapter
            // field stays null.
            adapter = ReactionsAdapter(reactions) {
                val i = (Intent(requireContext(), ProfileActivity::class.java))
                    .putExtra("intent.profile.extra.SBCODE", it)
                startActivity(i)
            }
        }
        return binding.root
    }
}
