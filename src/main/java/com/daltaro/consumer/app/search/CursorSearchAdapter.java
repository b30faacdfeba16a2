/*
 * Binds rows of the search history content provider to search_list_item views, reading the query,
 * is_history and insert_date columns of each row. The query column holds either plain text or a
 * JSON object that is unpacked into a SearchSuggestion for display. Each row's delete icon carries
 * its row's insert_date, which clearSuggestions uses to remove the matching rows.
 */
package com.daltaro.consumer.app.search;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.database.HistoryContract;
import com.daltaro.consumer.service.model.SearchSuggestion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flags argument of the constructor is not passed on; the superclass always receives 0.
 */
public class CursorSearchAdapter extends CursorAdapter {

    public Context context;

    public CursorSearchAdapter(Context context, Cursor c, int flags) {
        super(context, c, 0);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflate the layout and return it.
        return LayoutInflater.from(context).inflate(R.layout.search_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ListViewHolder viewHolder = new ListViewHolder(view);
        view.setTag(viewHolder);
        int columnIndex = cursor.getColumnIndexOrThrow("query");
        String query = cursor.getString(columnIndex);

        int isHistory =cursor.getInt(cursor.getColumnIndexOrThrow("is_history"));
        // The insert_date string is kept on the delete icon so the click handler below can find
        // the row to delete without reading the cursor again.
        viewHolder.iv_delete.setTag(cursor.getString(cursor.getColumnIndexOrThrow("insert_date")));
        JSONObject jsonObject = null;
        SearchSuggestion suggestion = new SearchSuggestion();

        try {
            // getString and getInt throw JSONException when a key is missing, so a partial object
            // leaves the remaining fields unset.
            jsonObject = new JSONObject(query);
            suggestion.setProductName(jsonObject.getString("name"));
            suggestion.setToken(jsonObject.getString("token"));
            suggestion.setProductId(jsonObject.getInt("id"));
            suggestion.setProductURL(jsonObject.getString("productURL"));
            suggestion.setCategory(jsonObject.getString("category"));
            suggestion.setCategoryUrl(jsonObject.getString("categoryURL"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Plain-text entries are not JSON; show them as they are.
        if (jsonObject == null)
            suggestion.setProductName(query);

        // A record with an empty name is shown as token and category, so token "shoes" with
        // category "men" displays "shoes in men".
        if(suggestion.getProductName().length() != 0){
            viewHolder.tv_content.setText(suggestion.getProductName());
        }else{
            viewHolder.tv_content.setText(suggestion.getToken()+" in "+suggestion.getCategory());
        }
        // The parsed suggestion is stored under a keyed tag, separate from the plain tag holding
        // the view holder, so click handlers can read it back from the row view.
        view.setTag(R.id.tv_search_str,suggestion);

        // Non-zero is_history marks a submitted query, which gets the history icon and a delete
        // button; rows added as plain suggestions store 0 and cannot be deleted here.
        if (isHistory != 0){
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_icon.setImageResource(R.drawable.ic_search_history);

        }else{
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_icon.setImageResource(R.drawable.ic_menu_search);
        }
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSuggestions(view.getTag().toString());
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Removes every row whose insert_date equals the given value, so rows sharing one timestamp
     * are deleted together.
     */
    public void clearSuggestions(final String time) {
        context.getContentResolver().delete(HistoryContract.HistoryEntry.CONTENT_URI, "insert_date = ?", new String[]{time});
    }

    public class ListViewHolder {
        public final ImageView iv_icon;
        public final TextView tv_content;
        public final ImageView iv_delete;

        public ListViewHolder(View view) {
             iv_icon = view.findViewById(R.id.iv_icon);
             tv_content = view.findViewById(R.id.tv_search_str);
             iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
