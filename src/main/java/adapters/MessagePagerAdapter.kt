package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renlenix.base.BaseFragment

/** The pages of a ViewPager2, one for each fragment given, in order. */
class MessagePagerAdapter(
    activity: FragmentActivity,
    private val fragments: Array<BaseFragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
