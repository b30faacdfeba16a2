/*
 * Helpers for JSON-driven UI setup: reading alpha and colors with fallbacks, merging them into
 * ARGB ints, decoding downscaled bitmaps, tinting drawables and buttons, opening links and
 * checking email format. optColor and optColorWithAlpha return the caller's default on a bad color
 * string, while toColorWithAlpha and parseColor let Color.parseColor throw.
 */
package io.evdezo.userjourney;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import java.util.regex.Pattern;

public class UiUtils {
	public static float readAlpha(final CoreJSONObject json, final String key) {
		float alpha = (float) json.optDouble(key, 1.0f);
		// A missing key yields 1.0, and any value outside 0 to 1 is also reset to fully opaque.
		if (alpha < 0f || alpha > 1f) {
			alpha = 1.0f;
		}
		return alpha;
	}

	public static int toColorWithAlpha(final float alpha, final String colorHex) {
		// Example: alpha 0.5 gives (int) 127.5 = 127, so "7f"; alpha 0.03 gives 7, so "7", padded
		// to "07". substring(1) drops the '#', so "#FF0000" at 0.5 becomes "#7fFF0000". colorHex
		// must therefore be six-digit #RRGGBB, or the result has too many digits and parseColor
		// throws.
		String alphaHex = Integer.toHexString((int) (alpha * 255));
		StringBuilder sb = new StringBuilder("#").append(alphaHex.length() == 1 ? "0" : "").append(alphaHex)
				.append(colorHex.substring(1));
		return Color.parseColor(sb.toString());
	}

	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth) {
		// Raw width of image
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Trace: width 4000, reqWidth 1000 gives halfWidth 2000; 2000/1 and 2000/2 are both at
		// least 1000, so the size doubles to 4, then 2000/4 = 500 stops it, and the image decodes
		// 1000 wide. A width at or below reqWidth keeps 1.
		if (width > reqWidth) {

			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps
			// the width larger than the requested width.
			while ((halfWidth) / inSampleSize >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static int optColorWithAlpha(final CoreJSONObject object, final String key,
								 final float alpha, final int defaultColor) {
		final String colorString = object.optString(key, "");
		try {
			// Parsing first sends a bad or missing value (optString gives "") into the catch; an
			// exception from toColorWithAlpha, such as for an eight-digit color, is caught the
			// same way.
			Color.parseColor(colorString);
			return UiUtils.toColorWithAlpha(alpha, colorString);
		} catch (Exception e) {
			return defaultColor;
		}
	}

	public static int optColor(final CoreJSONObject object, final String key,
						final int defaultColor) {
		final String colorString = object.optString(key, "");
		try {
			return Color.parseColor(colorString);
		} catch (Exception e) {
			return defaultColor;
		}
	}

	public static Bitmap decodeSampledBitmap(final String path, final int maxWidth) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth without allocating pixels; for an unreadable file
		// outWidth stays -1, the sample size stays 1, and the second decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = UiUtils.calculateInSampleSize(options, maxWidth);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	public static Drawable getTintedDrawable(final Resources res, final int resId,
									  final int tintColor) {
		final Drawable wrapper = res.getDrawable(resId);
		// mutate() keeps the filter off other drawables sharing this resource's state; SRC_IN
		// keeps the icon's shape and replaces its color.
		wrapper.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		return wrapper;
	}

	public static void openUrl(final Context context, final String url) {
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// When no app can handle the URL, the exception is only logged.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			HSLLogger.printStackTrace(e);
		}
	}

	public static void applyCheckTint(@NonNull final CompoundButton compoundButton,
							   final boolean radio, final int tintColor) {
		int id;
		if (radio) {
			id = R.drawable.radio;
		} else {
			id = R.drawable.check;
		}

		// Both checked and unchecked states map to the same color, so the tint never changes with
		// state.
		final int[][] states = {{-android.R.attr.state_checked},
				{android.R.attr.state_checked}};
		final int[] colors = {tintColor, tintColor,};

		final ColorStateList csl = new ColorStateList(states, colors);
		final Context context = compoundButton.getContext();
		Drawable buttonDrawable = ContextCompat.getDrawable(context, id);

		// If the drawable can't be loaded, the button keeps its current look.
		if (buttonDrawable == null) {
			return;
		}

		buttonDrawable = DrawableCompat.wrap(buttonDrawable);
		DrawableCompat.setTintList(buttonDrawable, csl);
		compoundButton.setButtonDrawable(buttonDrawable);
	}

	public static void setEditTextTint(final EditText editText, final int tintColor) {
		final Drawable wrapper = DrawableCompat.wrap(editText.getBackground());
		DrawableCompat.setTint(wrapper, tintColor);
		editText.setBackgroundDrawable(wrapper);
	}

	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		} else {
			Pattern emailPattern = Pattern.compile("^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,4})$");
			return emailPattern.matcher(email).matches();
		}
	}

	public static int parseColor(String colorString) {
		// Unlike optColor, an unparseable string throws here.
		return Color.parseColor(colorString);
	}
}
