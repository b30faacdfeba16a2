/*
 * Lists the installed activities that accept a send intent and opens the tapped one with the
 * shared content. The constructor queries the package manager once. setProduct, setUrl and setUri
 * only store values, and getShareIntent rebuilds the intent from them on every call, so values set
 * after construction still reach the tap handler. Each cell shows the app's icon and label and, on
 * tap, aims a fresh share intent at that app's activity.
 */
package com.daltaro.consumer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;

import java.util.List;

/**
 * The apps that can share (ACTION_SEND), one cell each; a tap shares the link (after the product
 * name, when there is a product) and the image, when there is one, through that app.
 */
public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.ShareAppViewHolder> {

    public Context mContext;
    public List<ResolveInfo> mShareApps;
    public ZProductDetails mProduct;
    public String mUrl;
    public Uri mUri;

    public ShareAppAdapter(Context context) {
        mContext = context;
        PackageManager packageManager = context.getPackageManager();
        // The app list is fixed here, from an intent built before any product, link or image is
        // set, so its type is text/plain.
        mShareApps = packageManager.queryIntentActivities(getShareIntent(), 0);
    }

    public void setProduct(ZProductDetails product) {
        mProduct = product;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Intent getShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = mUrl;
        if (mProduct != null && !AppUtils.isNullOrEmpty(mProduct.getName())) {
            // With a name and a link, the text is the name, a newline and the link; for example
            // "Sofa" and "/p/1" give "Sofa\n/p/1". With only a name, it is the name. Without a
            // usable name, it is the link. When that link is null, no text extra is added.
            text = mUrl == null ? mProduct.getName() : mProduct.getName() + "\n" + mUrl;
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (mUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, mUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    @NonNull
    @Override
    public ShareAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_app_item, parent, false);
        return new ShareAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAppViewHolder holder, int position) {
        final ResolveInfo app = mShareApps.get(position);
        PackageManager packageManager = mContext.getPackageManager();
        holder.mAppIcon.setImageDrawable(app.loadIcon(packageManager));
        holder.mAppName.setText(app.loadLabel(packageManager));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = getShareIntent();
            intent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
            // An activity started from a context that is not an activity requires NEW_TASK, and
            // mContext may be such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Zero when the query gave no list.
        return mShareApps == null ? 0 : mShareApps.size();
    }

    public static class ShareAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView mAppIcon;
        public TextView mAppName;

        public ShareAppViewHolder(View itemView) {
            super(itemView);
            mAppIcon = itemView.findViewById(R.id.share_app_icon);
            mAppName = itemView.findViewById(R.id.share_app_name);
        }
    }
}
