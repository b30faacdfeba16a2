/*
 * Abstract RecyclerView adapter base that adds no members of its own.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ReturnOrderBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
