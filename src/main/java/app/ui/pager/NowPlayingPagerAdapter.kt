/*
 * Pager adapter with one page per NowPlayingScreen constant, in declaration order. Each page is
 * inflated straight into the pager and shows the screen's preview image and title, with a label on
 * pro screens. The page's root view is itself the page key, which isViewFromObject matches by
 * identity and destroyItem removes from the collection.
 */
package app.ui.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.NowPlayingScreenItemBinding
import app.extensions.isProScreen
import com.bumptech.glide.Glide
import com.daltezo.music.R
import com.daltezo.music.fragments.NowPlayingScreen

class NowPlayingPagerAdapter(private val context: Context) : PagerAdapter() {
    override fun isViewFromObject(view: View, instance: Any): Boolean {
        return view  === instance
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return NowPlayingScreen.values().size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val screen = NowPlayingScreen.values()[position]
        // Passing attachToParent as true adds the page to the collection here, so no separate
        // addView is needed.
        val binding = NowPlayingScreenItemBinding.inflate(LayoutInflater.from(context),
            collection, true)

        Glide.with(context)
            .load(screen.drawableResId)
            .into(binding.image)

        binding.title.setText(screen.titleRes)

        if (screen.isProScreen) {
            binding.proText.visibility = View.VISIBLE
            binding.proText.setText(R.string.pro)
        } else binding.proText.visibility = View.GONE

        return binding.root
    }
}
