// Stand-in for the data-binding adapters library's RatingBarBindingAdapter
// (androidx.databinding.adapters): the rating setter the generated bindings call.
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {

    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
