/*
 * Shows the user's occasions in a two-column grid, followed by an add card, and handles adding,
 * editing, deleting with undo, and opening each occasion's wish list. Data comes from the user
 * services: loadOccasions fetches, then builds a new OccasionsAdapter around the list the services
 * return, and refreshList later pushes that list into the existing adapter. Occasions without an
 * id appear as suggestion cards that open a CalendarFragment. Picking a date there either adds a
 * new occasion through addDaltaroOccasions or changes an existing one through
 * editDaltaroOccasions. Deletions are only queued in the services' to-be-deleted id set, and
 * onPause calls occasionDelete.
 */
package com.daltaro.consumer.app.user.occasions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.user.calender.CalendarFragment;
import com.daltaro.consumer.app.user.calender.CalendarListener;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.Occasion;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OccasionsFragment extends BaseFragment {
    /**
     * Bound in onViewCreated, so it is null until then; init and every list callback use it only
     * after that binding.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.add_new)
    public TextView addNew;
    /**
     * Null until the first loadOccasions callback runs. refreshList does nothing while it is null,
     * and each loadOccasions call replaces it with a new instance.
     */
    public OccasionsAdapter occasionsAdapter;


    public OccasionsFragment() {
    }

    /**
     * Passes no ids and ignores the result, so failures never reach the user. deleteOccasion only
     * adds ids to getToBeDeletedOccasionIds, and what occasionDelete sends is decided inside the
     * user services.
     */
    private void deleteRequestedOccasions() {
        getApp().getUserServices().occasionDelete(new
                                                    OperationCompleteListener() {
                                                        @Override
                                                        public void operationComplete(boolean status, int statusCode, String message) {

                                                        }
                                                    });
    }

    /**
     * Opens a date picker for one occasion. An occasion with an id starts at its stored yyyy-MM-dd
     * date, and one without an id starts at the fixed date below. A stored date that does not
     * match the pattern throws ParseException before the picker is shown. position is passed on
     * only to editDaltaroOccasions.
     */
    private void pickDateForDaltaroOccasions(Occasion occasion, int position) throws ParseException {
        calendarFragment = new CalendarFragment();

        //default date February 1, 1988

        if(!AppUtils.isNullOrEmpty(occasion.getId())){
            String defaultDate = occasion.getOccasionDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date dateFromFormat = sdf.parse(defaultDate);
            calendarFragment.moveToDate(dateFromFormat);
        }else{
            Calendar c = Calendar.getInstance();
            // Only year, month and day are set, so the current time of day from getInstance stays
            // in the date passed to moveToDate.
            c.set(1988, Calendar.FEBRUARY, 1);
            calendarFragment.moveToDate(c.getTime());
        }
        // The listener captures occasion and position. It checks the id again at selection time
        // and so takes the same branch as the starting date above.
        calendarFragment.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(final Date date) {
                if(AppUtils.isNullOrEmpty(occasion.getId())) {
                    // With no id, a fresh Occasion is built from the name alone and marked annual
                    // and default. For example, picking 7 March 2020 stores "2020-03-07". The
                    // suggestion object itself stays unchanged.
                    Occasion occasionAdd = new Occasion();
                    occasionAdd.setOccasionName(occasion.getOccasionName());
                    occasionAdd.setAnnualEvent(true);
                    occasionAdd.setDefaultOccasion(true);
                    occasionAdd.setOccasionDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
                    addDaltaroOccasions(occasionAdd);
                }
                else{
                    // The old date is saved before the object changes so editDaltaroOccasions can
                    // restore it if the update fails. The occasion is edited in place, so the next
                    // bind shows the new date even before the reply arrives.
                    previousOccasionDate = occasion.getOccasionDate();
                    occasion.setOccasionDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
                    editDaltaroOccasions(occasion, position);
                }
            }

            @Override
            public void onMonthChanged(Date date) {

            }
        });
        // The instance stays in calendarFragment so the success paths of both the add and the edit
        // callback can dismiss it.
        calendarFragment.show(getLocalActivity().getSupportFragmentManager(), calendarFragment.getTag());
    }

    /**
     * The picker opened most recently by pickDateForDaltaroOccasions. Each call replaces it, and
     * it is null before the first call.
     */
    public CalendarFragment calendarFragment;

    /**
     * Hands the old date from onDateSelected to editDaltaroOccasions. It holds a value only
     * between those two calls, because editDaltaroOccasions clears it straight away.
     */
    private String previousOccasionDate;

    /**
     * Runs once, from onViewCreated after binding. Because noBottomPadding is read only here,
     * setNoBottomPadding takes effect only if it is called before the view is created.
     */
    private void init() {
        if (noBottomPadding)
            recyclerView.setPadding(0, 0, 0, 0);

        // Two columns; every occasion and the trailing add card each take one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOccasion("");
            }
        });
        loadOccasions();
    }

    /**
     * Opens OccasionAddEditDialogFragment for a new occasion, with occasionType under
     * "occasionType". For some default names the returned Occasion triggers loadOccasions, which
     * refetches and rebuilds the adapter. Any other result only calls refreshList.
     */
    public void addOccasion(String occasionType) {
        Bundle bundle = new Bundle();
        bundle.putString("occasionType", occasionType);
        OccasionAddEditDialogFragment occasionAddEditDialogFragment = OccasionAddEditDialogFragment.newInstance(bundle);
        occasionAddEditDialogFragment.setIDialogOnSelectListener(new DialogBaseFragment.IDialogOnSelectListener() {
            @Override
            public void onSelected(Object result, final int position) {
                // The result is cast without a check, so the dialog must hand back an Occasion.
                Occasion occasion = (Occasion) result;
                if(occasion.isDefaultOccasion() && occasion.getOccasionName().equalsIgnoreCase("My Birthday")||occasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary")){
                    loadOccasions();
                }else{
                    refreshList();
                }
            }
        });
        occasionAddEditDialogFragment.show(getLocalActivity().getSupportFragmentManager(), occasionAddEditDialogFragment.getTag());
    }

    /**
     * Sends a new occasion to the services and keeps a progress dialog up until the reply. On
     * success, default birthday and wedding-anniversary entries set a shared-preference flag whose
     * key is the occasion name. Analytics and a toast follow, and loadOccasions refetches the
     * whole list. On failure the services' message is shown as a toast.
     */
    public void addDaltaroOccasions(final Occasion mOccasion) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getUserServices().occasionAdd(mOccasion, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int statusCode, final String message) {
                // View, toast and dialog work is posted to the UI thread whatever thread the
                // listener runs on.
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was detached before the reply, this returns before
                        // touching the activity, the views or getString.
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            if(mOccasion.getOccasionName().equalsIgnoreCase("My Birthday")&&mOccasion.isDefaultOccasion()){
                                SharedPreferenceUtils.writeBoolean(getApp(), "My Birthday", true);
                            }
                            if(mOccasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary")&&mOccasion.isDefaultOccasion()){
                                SharedPreferenceUtils.writeBoolean(getApp(), "My Wedding Anniversary", true);
                            }
                            AppUtils.sendOccasionAnalytics(getContext(), mOccasion, AnalyticsModel.ProfileOperations.ADD);
                            AppUtils.showToast(getLocalActivity(), getString(R.string.occasion_added_success));
                            loadOccasions();
                            // This relies on the call coming from pickDateForDaltaroOccasions,
                            // which sets calendarFragment first.
                            calendarFragment.dismiss();
                        } else {
                            AppUtils.showToast(getLocalActivity(), message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a changed occasion with its list position. previousOccasionDate is taken and cleared
     * first, so no later call can reuse a stale date. When a caller did not set it, previousDate
     * is null and a failure rolls nothing back.
     */
    public void editDaltaroOccasions(final Occasion occasion, final int position) {
        final String previousDate = previousOccasionDate;
        previousOccasionDate = null;
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getUserServices().occasionUpdate(occasion,position, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, int statusCode, final String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rollback runs before the isAdded check, so the occasion object gets
                        // its old date back even when the fragment has already left.
                        if (!status && previousDate != null)
                            occasion.setOccasionDate(previousDate);
                        if (!isAdded())
                            return;
                        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                        if (status) {
                            // Analytics read the adapter's item at position rather than the
                            // occasion argument; these are the same object while position still
                            // indexes it.
                            AppUtils.sendOccasionAnalytics(getContext(), occasionsAdapter.getItem(position), AnalyticsModel.ProfileOperations.EDIT);
                            AppUtils.showToast(getLocalActivity(), getString(R.string.occasion_updated_success));
                            // Only refreshList is called, because the edit changed an object
                            // already in the list; no refetch is done.
                            refreshList();
                            calendarFragment.dismiss();
                        } else {
                            AppUtils.showToast(getLocalActivity(), message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Read only by init, so it must be set before the view is created.
     */
    public boolean noBottomPadding;

    public void setNoBottomPadding(boolean noBottomPadding) {
        this.noBottomPadding = noBottomPadding;
    }

    /**
     * Pushes the services' current list into the adapter and redraws every cell. Before the first
     * load finishes there is no adapter, and nothing happens.
     */
    public void refreshList() {
        if (occasionsAdapter != null) {
            occasionsAdapter.update(getApp().getUserServices().getOccasionsList());
        }
    }

    /**
     * Asks the services to fetch the list, then builds a fresh adapter on the UI thread and
     * attaches it. The result flag is not checked, so a failed fetch still rebuilds from whatever
     * list the services then return.
     */
    public void loadOccasions() {
        getApp().getUserServices().getOccasionsList(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean result, int responseCode, String serverResponse) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;

                        // A new adapter drops the options and undo state of any earlier adapter's
                        // holders, but not the flags stored on the Occasion objects.
                        occasionsAdapter = new OccasionsAdapter(getApp().getUserServices().getOccasionsList());
                        recyclerView.setAdapter(occasionsAdapter);
                        refreshList();
                    }
                });
            }
        });
    }


    /**
     * Adapter over the occasion list plus one extra trailing cell: positions 0 to size-1 are
     * SavedCardViewHolder and position size is AddCardViewHolder. The optionsShowing and
     * undoShowing flags on each Occasion decide which overlay its card shows. Click handlers flip
     * a flag and call notifyDataSetChanged so onBindViewHolder applies it.
     */
    public class OccasionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //Setup the various view types
        public final int SAVED_OCCASIONS = 0;
        /**
         * View type for the trailing footer cell; SAVED_OCCASIONS (0) covers every other position.
         */
        public final int ADD_OCCASION = 1;
        /**
         * The same list object the constructor or update was given, with no copy made. Setting
         * flags through it changes the Occasion objects the services returned.
         */
        public ArrayList<Occasion> data;
        /**
         * Kept as a field so the confirm listener created inside deleteOccasion can dismiss the
         * dialog it belongs to.
         */
        public Dialog mDialog;
        /**
         * Set once the first SavedCardViewHolder has been laid out; both stay 0 until then.
         */
        public int itemWidth = 0;
        public int itemHeight = 0;

        public OccasionsAdapter(ArrayList<Occasion> occasions) {
            data = occasions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types inflate the same item layout; each holder's constructor then hides
            // or shows parts of it.
            if (viewType == ADD_OCCASION) {
                return new AddCardViewHolder(LayoutInflater.from(getLocalActivity()).inflate(R.layout.user_occasion_list_item, parent, false));
            }
            return new SavedCardViewHolder(LayoutInflater.from(getLocalActivity()).inflate(R.layout.user_occasion_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // AddCardViewHolder is fully set up in its constructor and needs no binding per
            // position.
            if (viewHolder instanceof SavedCardViewHolder) {
                SavedCardViewHolder holder = (SavedCardViewHolder) viewHolder;
                Occasion occasion = getItem(position);
                if (null != occasion) {

                    // The position goes into the tag, which both the card click below and the
                    // holder's onClickListener read. It is set on every bind because holders are
                    // reused at other positions.
                    holder.itemView.setTag(position);
                    // An occasion without an id is a suggestion not yet saved. It is drawn as an
                    // add-style card with the offers title and no date or menu, and tapping it
                    // opens the date picker.
                    if (AppUtils.isNullOrEmpty(occasion.getId())) {
                        holder.editDeleteLayout.setVisibility(View.GONE);
                        holder.undoDeleteLayout.setVisibility(View.GONE);
                        holder.title.setText(getString(R.string.add_to_receive_offers_str));
                        holder.occasionPamperLayout.setVisibility(View.INVISIBLE);
                        holder.occasionMore.setVisibility(View.INVISIBLE);
                        holder.mainFrameLayout.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mainLayout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.mainLayout.setLayoutParams(layoutParams);
                        holder.mainLayout.setCardBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_white));
                        holder.addCardLayout.setPadding(0, 0, 0, 0);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    int position = (int) view.getTag();
                                    Occasion occasion = getItem(position);
                                    // Position 0 is passed, but for an occasion without an id
                                    // onDateSelected always takes the add branch, which never
                                    // reads position.
                                    pickDateForDaltaroOccasions(occasion, 0);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Removes a card click left over from when this recycled holder showed a
                        // suggestion.
                        holder.itemView.setOnClickListener(null);
                        holder.mainFrameLayout.setVisibility(View.GONE);
                        holder.occasionPamperLayout.setVisibility(View.VISIBLE);
                        holder.occasionMore.setVisibility(View.VISIBLE);
                        String occasionDate = occasion.getOccasionDate();

                        // For example, "2020-03-07" gives day "07" and month "MAR"; the month name
                        // is always English while parsing uses the default locale. A null or
                        // differently shaped date is printed and skipped, so day and month keep
                        // whatever text the holder already had.
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date dateFromFormat = sdf.parse(occasionDate);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(dateFromFormat);
                            String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
                            String day = (String) DateFormat.format("dd", dateFromFormat);
                            holder.occasionDay.setText(day);
                            holder.occasionMonth.setText(month_name.toUpperCase(Locale.ENGLISH));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // undoShowing is set by deleteOccasion once an id is queued. The overlay's
                        // text says removed or deleted depending on the occasion's name.
                        if (occasion.isUndoShowing()) {
                            holder.undoDeleteLayout.setVisibility(View.VISIBLE);
                            if(occasion.getOccasionName().equalsIgnoreCase("My Birthday")||
                                    occasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary")&&
                                            occasion.isDefaultOccasion()){
                                holder.removedOccasion.setText(String.format("%s\n%s", getResources().getString(R.string.removed), occasion.getOccasionName()));
                            }else{
                                holder.removedOccasion.setText(String.format("%s\n%s", getResources().getString(R.string.deleted), occasion.getOccasionName()));

                            }
                        } else {
                            holder.undoDeleteLayout.setVisibility(View.GONE);
                        }

                        // optionsShowing is set by the occasion_more click. The delete button's
                        // label is chosen by name here as well, because a recycled holder may
                        // carry the other label.
                        if (occasion.isOptionsShowing()) {
                            holder.editDeleteLayout.setVisibility(View.VISIBLE);
                            if((occasion.isDefaultOccasion()&&occasion.getOccasionName().equalsIgnoreCase("My Birthday") || occasion.getOccasionName().equalsIgnoreCase("My Wedding Anniversary"))){
                                holder.occasionDelete.setText(getLocalActivity().getString(R.string.remove_caps));
                            }else{
                                holder.occasionDelete.setText(getLocalActivity().getString(R.string.delete_big_str));
                            }
                        } else {
                            holder.editDeleteLayout.setVisibility(View.GONE);
                        }
                    }

                    // The name is set in both branches, so suggestion cards show it too.
                    holder.occasionName.setText(occasion.getOccasionName());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionFooter(position)) {
                return ADD_OCCASION;
            }
            return SAVED_OCCASIONS;
        }

        private boolean isPositionFooter(int position) {
            // The footer index is one past the last occasion; with 3 occasions, positions 0 to 2
            // are saved cards and 3 is the footer.
            return position == data.size();
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows nothing, not even the add card; the addNew view outside
            // the grid still opens the add dialog.
            if (data == null || data.size() == 0)
                return 0;
            return data.size() + 1;
        }

        public void update(ArrayList<Occasion> occasions) {
            // Stores the new list reference and redraws everything; per-item change animations are
            // not triggered.
            data = occasions;
            notifyDataSetChanged();
        }

        public Occasion getItem(int position) {
            // There is no bounds check, so position must be below data.size() and never the footer
            // index.
            return data.get(position);
        }


        /**
         * Opens WishListActivity for the occasion's collection. Integer.parseInt throws
         * NumberFormatException, uncaught here, when getCollectionId is null or not a whole
         * number.
         */
        private void seeWishList(int position) {
            Occasion occasion = getItem(position);
            ZCollection zCollection = new ZCollection();
            zCollection.setName(occasion.getOccasionName());
            zCollection.setId(Integer.parseInt(occasion.getCollectionId()));
            Bundle bundle = new Bundle();
            bundle.putBoolean("loadCollectionItems", true);
            bundle.putSerializable("ZCollection", zCollection);
            ((BaseActivity) getLocalActivity()).launchActivity(WishListActivity.class, bundle, 1);
        }

        /**
         * Asks for confirmation. On yes, it queues the occasion's id and sets undoShowing so the
         * card shows the undo overlay. Nothing is removed from data here.
         */
        public void deleteOccasion( final int position) {
            mDialog = AppUtils.getYesOrNoDialog(getLocalActivity(), getString(R.string.delete_occcasion_confirmation),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The item is read when yes is tapped, using the position captured
                            // when the dialog was opened.
                            Occasion occasion = getItem(position);
                            try {
                                getApp().getUserServices().getToBeDeletedOccasionIds().add(occasion.getId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            data.get(position).setUndoShowing(true);
                            notifyDataSetChanged();
                        }
                    });
            mDialog.show();
        }

        /**
         * Holder for saved and suggested occasion cards. Views are bound once in the constructor,
         * and one shared onClickListener dispatches on the id of the view that was clicked.
         */
        public class SavedCardViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.occasion_info_layout)
            public CardView occasionInfoLayout;
            @BindView(R.id.occasion_name)
            public TextView occasionName;
            @BindView(R.id.occasion_day)
            public TextView occasionDay;
            @BindView(R.id.occasion_more)
            public ImageView occasionMore;
            @BindView(R.id.occasion_month)
            public TextView occasionMonth;
            @BindView(R.id.occasion_edit_delete)
            public CardView editDeleteLayout;
            @BindView(R.id.occasion_edit)
            public TextView occasionEdit;
            @BindView(R.id.occasion_delete)
            public TextView occasionDelete;
            @BindView(R.id.occasion_see_wish_list)
            public TextView occasionWishList;
            @BindView(R.id.undo_delete_layout)
            public LinearLayout undoDeleteLayout;
            @BindView(R.id.undo_delete)
            public TextView undoDelete;
            @BindView(R.id.close_undo)
            public TextView closeUndo;
            @BindView(R.id.removed_occasion_text)
            public TextView removedOccasion;
            @BindView(R.id.title)
            public TextView title;
            @BindView(R.id.occasion_pamper_layout)
            public LinearLayout occasionPamperLayout;
            @BindView(R.id.main_layout)
            public CardView mainLayout;
            @BindView(R.id.main_frame_layout)
            public FrameLayout mainFrameLayout;
            @BindView(R.id.occasion_name_layout)
            public LinearLayout occasionNameLayout;
            @BindView(R.id.add_card_layout)
            public LinearLayout addCardLayout;


            public SavedCardViewHolder(final View itemView) {
                super(itemView);

                // post defers the size read to a later UI-thread turn, when the view has usually
                // been laid out. Until it runs both values stay 0, so holders created in the
                // meantime also schedule a read.
                if(itemHeight == 0 && itemWidth == 0){
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            itemHeight = itemView.getHeight();
                            itemWidth = itemView.getWidth();
                        }
                    });
                }

                // Binding has to come before the lines below, since all of them use bound fields.
                ButterKnife.bind(this, itemView);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mainLayout.setLayoutParams(layoutParams);
                mainLayout.setCardBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_white));
                mainLayout.setCardElevation(0);
                addCardLayout.setPadding(0, 0, 0, 0);
                // Both overlays start hidden; onBindViewHolder then sets them for each occasion.
                editDeleteLayout.setVisibility(View.GONE);
                undoDeleteLayout.setVisibility(View.GONE);
                // onClickListener, declared below, is already assigned here, because field
                // initializers run right after super(itemView) and before the rest of this
                // constructor.
                occasionMore.setOnClickListener(onClickListener);
                occasionEdit.setOnClickListener(onClickListener);
                occasionDelete.setOnClickListener(onClickListener);
                occasionWishList.setOnClickListener(onClickListener);
                undoDelete.setOnClickListener(onClickListener);
                closeUndo.setOnClickListener(onClickListener);
                editDeleteLayout.setOnClickListener(onClickListener);
            }

            public View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the tag from the last onBindViewHolder on this holder's itemView, not
                    // on the clicked child view.
                    final int position = (int) itemView.getTag();
                    System.out.println("Clicked Position: " +position);
                    switch (view.getId()) {
                        case R.id.occasion_more:
                            // Sets the flag and then calls notifyDataSetChanged so the bind shows
                            // the options panel. The label set directly below is set again by that
                            // bind.
                            data.get(position).setOptionsShowing(true);
                            recyclerView.scrollToPosition(position);
                            if(data.get(position).isDefaultOccasion() && data.get(position).getOccasionName().equalsIgnoreCase("My Birthday")|| data.get(position).getOccasionName().equalsIgnoreCase("My Wedding Anniversary")){
                                occasionDelete.setText(getLocalActivity().getString(R.string.remove_caps));
                            }else{
                                occasionDelete.setText(getLocalActivity().getString(R.string.delete_big_str));
                            }
                            notifyDataSetChanged();
                            break;
                        case R.id.occasion_edit:
                            // The options panel is closed before the date picker or the edit
                            // dialog opens.
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            recyclerView.scrollToPosition(position);
                            if ((data.get(position).isDefaultOccasion() && getItem(position).isDefaultOccasion() && getItem(position).getOccasionName().equalsIgnoreCase("My Birthday") || getItem(position).getOccasionName().equalsIgnoreCase("My Wedding Anniversary"))) {
                                try {
                                    pickDateForDaltaroOccasions(getItem(position),position);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Occasions not sent to the date picker are edited in the full
                                // dialog through updateOccasion.
                                updateOccasion(getItem(position), position);
                            }
                            break;
                        case R.id.occasion_delete:
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            recyclerView.scrollToPosition(position);
                            deleteOccasion(position);
                            break;
                        case R.id.occasion_see_wish_list:
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            recyclerView.scrollToPosition(position);
                            seeWishList(position);
                            break;
                        case R.id.undo_delete:
                            // Removes the queued id if it is there, then hides the overlay, so
                            // this occasion is no longer in the set that deleteOccasion filled.
                            Occasion occasion = data.get(position);
                            try {
                                if (getApp().getUserServices().getToBeDeletedOccasionIds().contains(occasion.getId())) {

                                    getApp().getUserServices().getToBeDeletedOccasionIds().remove(occasion.getId());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            data.get(position).setUndoShowing(false);
                            notifyDataSetChanged();
                            break;
                        case R.id.close_undo:
                            // Only hides the overlay; the id stays queued in the to-be-deleted
                            // set.
                            data.get(position).setUndoShowing(false);
                            notifyDataSetChanged();
                            break;
                        case R.id.occasion_edit_delete:
                            // Tapping the options panel itself closes it.
                            data.get(position).setOptionsShowing(false);
                            notifyDataSetChanged();
                            recyclerView.scrollToPosition(position);
                            break;
                    }
                }
            };

        }

        /**
         * Footer card that uses the same layout as saved cards, with the name and date parts
         * hidden. It is fully set up here, so onBindViewHolder leaves it alone, and tapping it
         * opens the add dialog.
         */
        public class AddCardViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            public TextView title;
            @BindView(R.id.occasion_pamper_layout)
            public LinearLayout occasionPamperLayout;
            @BindView(R.id.main_layout)
            public CardView mainLayout;
            @BindView(R.id.main_frame_layout)
            public FrameLayout mainFrameLayout;
            @BindView(R.id.occasion_name_layout)
            public LinearLayout occasionNameLayout;
            @BindView(R.id.add_card_layout)
            public LinearLayout addCardLayout;

            public AddCardViewHolder(View view) {
                super(view);
                // After super(view), itemView is the same view that was passed in.
                ButterKnife.bind(this, itemView);
                title.setText(getString(R.string.add_new_occasion_str));
                occasionPamperLayout.setVisibility(View.INVISIBLE);
                occasionNameLayout.setVisibility(View.INVISIBLE);
                mainFrameLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mainLayout.setLayoutParams(layoutParams);
                mainLayout.setCardBackgroundColor(ContextCompat.getColor(getLocalActivity(), R.color.color_white));
                mainLayout.setCardElevation(0);
                addCardLayout.setPadding(0, 0, 0, 0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addOccasion("");
                    }
                });
            }
        }


        /**
         * Opens the edit dialog with the occasion object, its name as the type, and its position.
         * When the dialog reports a hidden-state change, the list is refreshed and scrolled back
         * to that position.
         */
        public void updateOccasion(Occasion occasion, final int position) {
            Bundle bundle = new Bundle();
            bundle.putString("occasionType", occasion.getOccasionName());
            bundle.putSerializable("occasion", occasion);

            bundle.putInt("selected_position", position);
            OccasionAddEditDialogFragment occasionAddEditDialogFragment = OccasionAddEditDialogFragment.newInstance(bundle);
            occasionAddEditDialogFragment.setDialogActionCompleteListener(new DialogBaseFragment.IDialogActionCompleteListener() {
                @Override
                public void setHiddenState(DialogFragment df, boolean isHidden) {
                    // This runs for both values of isHidden.
                    refreshList();
                    recyclerView.scrollToPosition(position);

                }
            });

            occasionAddEditDialogFragment.show(getLocalActivity().getSupportFragmentManager(), occasionAddEditDialogFragment.getTag());
        }
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_occasions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasInitializedRootView makes binding and init run only the first time onViewCreated
        // finds it false, so repeated calls do not add listeners or start loads again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            ButterKnife.bind(this, rootView);
            init();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the adapter may not exist yet, in which case this does nothing.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, whether or not any id has been queued.
        deleteRequestedOccasions();
    }
}
