/*
 * Packages a review row's holder and position into a Runnable that clicks the row's review
 * message.
 */
package ui.touch.review;

import com.daltaro.consumer.app.product.UserReviewsAdapter;

public final class ReviewClickRunnable implements Runnable {
    private final UserReviewsAdapter.ItemViewHolder holder;
    private final int position;

    public ReviewClickRunnable(UserReviewsAdapter.ItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        // Uses the position captured at construction, not one re-read from the holder when this
        // runs.
        holder.mReviewMessage.performViewClick(position);
    }
}
