/*
 * Shows a bottom sheet that asks the user to rate the app with stars. Once the view exists, it
 * wires the cancel link and rating bar and logs an open event. A rating above 3 opens the Play
 * Store listing, falling back to the web listing, then closes the sheet. Lower ratings swap the
 * stars for a thank-you message before the sheet closes itself. Every rating change is logged to
 * analytics.
 */
package com.daltaro.consumer.app.user.reviews

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltaro.consumer.R
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.custom.CustomTextView

import kotlin.reflect.KFunction

@SuppressLint("ValidFragment")
class AppPlaystoreRatingPopup : BottomSheetDialogFragment() {
    @BindView(R.id.tv_app_rating_cancel)
    lateinit var closeAppRating: CustomTextView
    @BindView(R.id.rtb_app_rating_star)
    lateinit var ratingAppStar: RatingBar
    @BindView(R.id.tv_app_rating_thank)
    lateinit var thankFeedback : CustomTextView

    companion object {
        @JvmStatic
        fun newInstance(): AppPlaystoreRatingPopup {
            return AppPlaystoreRatingPopup()
        }
    }

    /**
     * Holds a reference to the getTag function, not a tag string, so reading it yields a callable
     * rather than the fragment's tag.
     */
    val TAG: KFunction<String?> = AppPlaystoreRatingPopup::getTag

    private fun initViews() {
        closeAppRating.setOnClickListener { dismiss() }
        ratingAppStar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { bar, rating, _ ->
            ratingAppStar.rating = rating
            // High ratings are sent to the Play Store listing, falling back to the web page
            if (rating > 3) {
                val uri = Uri.parse(StringBuilder("market://details?id=").append(activity?.packageName).toString())
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringBuilder("https://play.google.com/store/apps/details?id=").append(activity?.packageName).toString())))
                }
                // Dismissal is queued on the bar's handler so it runs after this listener returns.
                bar.post { dismiss() }
            } else {
                // For a rating of 3, the stars hide at 500 ms and the sheet closes at 2500 ms,
                // leaving the thank-you text on screen for about 2 seconds.
                bar.postDelayed({
                    ratingAppStar.visibility = View.GONE
                    thankFeedback.visibility = View.VISIBLE
                }, 500)
                bar.postDelayed({
                    // By the time the delay fires the fragment may already be removed, and then
                    // dismissing is skipped.
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                }, 2500)
            }
            // Runs for both branches, sending the float rating as text, such as "4.0".
            AnalyticsManager.reviewCollectionReviewGiven(rating.toString())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_app_rating, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroy() {
        if (activity != null) {
            dismissAllowingStateLoss()
        }
        super.onDestroy()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        AnalyticsManager.reviewCollectionOpen()
    }

    /**
     * Adds the sheet through a transaction committed with state loss allowed, so showing it after
     * the host saved its state does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
