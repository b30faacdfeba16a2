/*
 * Queues prompt fragments for journeys that pass schedule, frequency and trigger checks, and shows
 * them one at a time over the top activity. loadPrompts builds a PromptFragment for each eligible
 * prompt and appends it to the shared static prompts list. showTopPrompt, posted to the main
 * thread, displays the list's first entry. Each fragment's result callback removes that head,
 * records the display, publishes events through the broker, and calls showTopPrompt again, so the
 * queue drains in order. Display times are stored per prompt name and per unique id, and
 * isEligible reads them back to enforce "once" prompts.
 */
package io.evdezo.segments;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import io.evdezo.core.criteria.HSLCriteriaAttributes;
import io.evdezo.core.criteria.HSLCriteriaBuilder;
import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.module.EventsConstants;
import io.evdezo.core.module.IMessageBroker;
import io.evdezo.core.utils.HSLUtils;
import io.evdezo.userjourney.JourneyPrefs;
import io.evdezo.userjourney.R;
import io.evdezo.userjourney.prompt.PromptFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PromptManager {

    /**
     * Lazily created singleton; getInstance keeps the first caller's context and ignores later
     * ones.
     */
    public static PromptManager instance;
    /**
     * Static display queue shared by all instances; index 0 is the prompt being shown or about to
     * be shown.
     */
    public static List<PromptFragment> prompts = new ArrayList<>();
    public Context context;

    public PromptManager(Context context) {
        this.context = context;
    }

    public static PromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromptManager(context);
        }
        return instance;
    }

    public static List getPrompts() {
        return prompts;
    }

    /**
     * Shows the prompt inside the container view that showTopPrompt adds, so that method must run
     * first for frag_hsl_container_main to exist.
     */
    private void showPrompt(FragmentTransaction fragmentTransaction, final PromptFragment prompt, FragmentActivity activity) {
        if (prompt != null) {
            String fragName = PromptFragment.class.getSimpleName();

            // a prompt already on top of the back stack is replaced by the new one
            int lastIndex = activity.getSupportFragmentManager().getBackStackEntryCount() - 1;
            if (lastIndex >= 0) {
                String tag = activity.getSupportFragmentManager().getBackStackEntryAt(lastIndex).getName();
                final Fragment topFragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (topFragment != null) {
                    // Only a fragment tagged with the class's simple name, as set below, counts as
                    // a prompt and gets popped.
                    if (PromptFragment.class.getSimpleName().equals(topFragment.getTag())) {
                        activity.getSupportFragmentManager().popBackStack();
                    }
                }
            }

            // The same simple name is both the fragment tag and the back-stack entry name, which
            // is what the check above reads back.
            fragmentTransaction.replace(R.id.frag_hsl_container_main, prompt, fragName)
                    .addToBackStack(fragName);
            try {
                // commitAllowingStateLoss avoids the exception a plain commit throws once the
                // activity has saved its state; other failures are only logged, and the prompt
                // stays queued.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {

                HSLLogger.e("Activity destroyed case" + e.getMessage());
            }
        }
    }

    /**
     * Walks every journey key and loads that journey's prompt names and JSON from JourneyPrefs.
     * For each eligible prompt it queues a fragment with its tracking data prefilled.
     */
    public void loadPrompts(final IMessageBroker broker, final String appID) {
        Set<String> journeyKeys = SegmentManager.getInstance(context).getJourneyKeys();
        // Taken before anything is added, so display starts at the end only if the queue was
        // empty; otherwise the showing prompt's callback moves on to the next one.
        boolean isEmpty = false;
        if (prompts.size() == 0) {
            isEmpty = true;
        }
        if (journeyKeys != null) {
            List<String> journeyList = new ArrayList<>(journeyKeys);
            int journeyCount = journeyList.size();
            for (int i = 0; i < journeyCount; i++) {
                String journeyName = journeyList.get(i);

                // This local set shadows the static prompts queue, which is therefore reached
                // below as PromptManager.prompts.
                Set<String> prompts = JourneyPrefs.getPromptKeys(context, journeyName);
                if (prompts != null) {
                    final List<String> promptNames = new ArrayList<>(prompts);
                    int promptCount = promptNames.size();
                    for (int j = 0; j < promptCount; j++) {
                        final String promptName = promptNames.get(j);
                        String promptJSON = JourneyPrefs.getPrompt(context, promptName);
                        // Eligibility uses the journey's pending properties as criteria input; an
                        // unknown journey gives an empty object.
                        if (PromptManager.getInstance(context).isEligible(promptJSON, promptName, SegmentManager.getInstance(context).getJourneyData(journeyName))) {
                            try {
                                final HashMap<String, Object> trackEventJSON = new HashMap<>();
                                CoreJSONObject prompt = new CoreJSONObject(promptJSON);
                                CoreJSONObject trigger = prompt.optJSONObject("trigger");
                                trackEventJSON.put("vendor", trigger.optString("vendor"));
                                trackEventJSON.put("event_name", trigger.optString("event_name"));
                                trackEventJSON.put("eventName", "evdezo_prompt_event");
                                trackEventJSON.put("prompt_name", prompt.optString("prompt_template"));
                                trackEventJSON.put("prompt_template", prompt.optString("prompt_template"));
                                trackEventJSON.put("app_id", appID);
                                // The name is split into journey hash and node path at three
                                // underscores. For example, "abc___n1" gives hsl_data "abcn1,",
                                // journey_hash "abc" and node_path "n1". A name without the
                                // separator throws here, and the catch skips that prompt.
                                String[] parts = promptName.split("___");
                                trackEventJSON.put("hsl_data", parts[0] + parts[1] + ",");
                                trackEventJSON.put("journey_hash", parts[0]);
                                trackEventJSON.put("node_path", parts[1]);
                                trackEventJSON.put("hsl_counter", "1");
                                trackEventJSON.put("_hsl_vendor", "hsl");
                                CoreJSONObject changeSet = prompt.optJSONObject("changes");
                                final PromptFragment promptFragment = PromptFragment.newInstance(changeSet.toString());
                                promptFragment.setResultCallback(new ResultCallback() {
                                    @Override
                                    public void onResult(HashMap<String, Object> eventData) {

                                        // A null result still drops the queue's head, but it
                                        // publishes nothing and records no display.
                                        if (eventData == null) {
                                            PromptManager.getPrompts().remove(0);
                                        } else {
                                            // A rotate result returns before showTopPrompt and
                                            // changes nothing, so the same fragment stays at the
                                            // head.
                                            if (eventData.containsKey("rotate")) {
                                                return;
                                            }

                                            PromptManager.getPrompts().remove(0);
                                            // The signal_prompt entry goes out as its own action
                                            // event and is removed before the rest of the data is
                                            // published.
                                            broker.publishEvent(EventsConstants.FIRE_PROMPT_ACTION.name(), eventData.get("signal_prompt"));
                                            eventData.remove("signal_prompt");
                                            PromptFragment.reset();
                                            Object timeSpent = eventData.get("time_spent");
                                            long currentTime = System.currentTimeMillis();
                                            // Replaced by now minus the stored value, as a string.
                                            // For example, a stored "1000" at time 5000 gives
                                            // "4000"; a missing value gives the current time
                                            // itself.
                                            eventData.put("time_spent", currentTime - (timeSpent == null ? 0 : Long.parseLong(timeSpent.toString())) + "");
                                            HSLLogger.d("evdezo_prompt_event:   " + eventData.toString());
                                            // The display is recorded against this prompt's own
                                            // name, and that name is then removed from this
                                            // journey's list.
                                            recordDisplay(promptName, currentTime);
                                            promptNames.remove(promptName);
                                            broker.publishEvent(EventsConstants.FIRE_PROMPT_EVENT.name(), eventData);
                                        }
                                        // Moves on to the next queued prompt, if any, after both
                                        // null and completed results.
                                        showTopPrompt(broker, true);
                                    }
                                });
                                promptFragment.setEventData(trackEventJSON);
                                PromptManager.prompts.add(promptFragment);
                            } catch (Exception e) {
                                HSLLogger.printStackTrace(e);
                            }
                        }
                    }
                }

            }
        }
        if (isEmpty) {
            showTopPrompt(broker, true);
        }
    }

    /**
     * Does nothing on an empty queue. Otherwise it builds a fresh prompt container over the top
     * activity on the main looper and shows the queue's head in it. The queue itself is changed
     * only in the result callbacks.
     */
    public void showTopPrompt(final IMessageBroker eventPublisher, boolean checkForSensor) {

        if (getPrompts().size() > 0) {
            Handler threadHandler = new Handler(context.getMainLooper());
            threadHandler.post(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity activity = null;
                    try {
                        // The broker supplies the top activity; a null or non-FragmentActivity
                        // result throws and ends in the warning below.
                        activity = (FragmentActivity) eventPublisher.returnEventData(EventsConstants.GET_TOP_ACTIVITY.name(), null);
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
                        View fragLayout = activity.getLayoutInflater().inflate(R.layout.layout_frag, decorView, false);
                        Resources resources = activity.getResources();

                        int navigationBarHeight = 0;
                        // The bottom margin is the system navigation bar height, used only when
                        // the platform reports the bar as shown and the orientation is portrait;
                        // otherwise it stays 0.
                        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                            if (id > 0) {
                                if (resources.getBoolean(id)) {
                                    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                                    }
                                }
                            }
                        }

                        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int statusBarHeight = statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : 0;

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragLayout.getLayoutParams();
                        // Insets the container so the prompt sits between the status bar and the
                        // navigation bar.
                        layoutParams.setMargins(0, statusBarHeight, 0, navigationBarHeight);

                        View fragContainer = activity.findViewById(R.id.frag_hsl_container_main);
                        // A container left by an earlier prompt is removed first, so the decor
                        // view holds only one view with that id.
                        if (fragContainer != null) {
                            decorView.removeViewInLayout(fragContainer);
                        }
                        decorView.addView(fragLayout);
                        FragmentTransaction fragmentTransaction = (activity).getSupportFragmentManager().beginTransaction();
                        // Always shows index 0, the same entry the result callback later removes.
                        showPrompt(fragmentTransaction, (PromptFragment) getPrompts().get(0), activity);
                    } catch (Exception e) {
                        HSLLogger.w("Unable to fetch Activity   " + e.getMessage());
                    }

                }
            });
        }

    }

    /**
     * Appends currentTime to the timestamp array stored under this unique id in the prompt's
     * frequency JSON, keeping other ids' entries. For example, stored {"u1":[100]} with id u1 and
     * time 200 becomes {"u1":[100,200]}.
     */
    public void recordDisplay(String promptName, long currentTime) {
        try {
            String occurrenceFrequency = SegmentPrefs.getPromptFrequency(context, promptName);
            String uuid = HSLFiltersInternal.getInstance().getUniqueId();
            CoreJSONArray uniqueFrequencyArray = null;
            CoreJSONObject userFrequency = null;
            // With no stored JSON, or no array for this id, the method starts from empty
            // containers.
            if (HSLUtils.isSet(occurrenceFrequency)) {
                userFrequency = new CoreJSONObject(occurrenceFrequency);
                uniqueFrequencyArray = userFrequency.optJSONArray(uuid);
            }
            if (userFrequency == null) {
                userFrequency = new CoreJSONObject();
            }

            if (uniqueFrequencyArray == null) {
                uniqueFrequencyArray = new CoreJSONArray();
            }
            uniqueFrequencyArray.put(currentTime);
            userFrequency.put(uuid, uniqueFrequencyArray);
            SegmentPrefs.setPromptFrequency(context, promptName, userFrequency.toString());
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
    }

    /**
     * Returns true only when three checks pass: the schedule window holds, a once prompt has no
     * recorded display for this id, and the trigger criteria evaluate true on journeyData. A JSON
     * error or null built criteria gives false.
     */
    public boolean isEligible(String prompt, String promptName, CoreJSONObject journeyData) {
        try {
            CoreJSONObject promptJSON = new CoreJSONObject(prompt);
            CoreJSONObject schedule = promptJSON.optJSONObject("schedule");
            long currentTime = System.currentTimeMillis();
            String start = schedule.optString("start");
            String end = schedule.optString("end");
            // When end is never, start is checked unless it is now. For any other end only the end
            // is checked and start is ignored. Both are parsed as millisecond times and compared
            // with the current time.
            if ("never".equals(end)) {
                if (!("now".equals(start))) {
                    if (currentTime < Long.parseLong(start)) {
                        return false;
                    }
                }
            } else if (currentTime > Long.parseLong(end)) {
                return false;

            }
            CoreJSONObject frequency = promptJSON.optJSONObject("frequency");
            String method = frequency.optString("method");
            boolean isOnce = "once".equals(method);
            String occurrenceFrequency = SegmentPrefs.getPromptFrequency(context, promptName);
            String uuid = HSLFiltersInternal.getInstance().getUniqueId();
            // Only the once method limits display, and only through displays that recordDisplay
            // stored for the current unique id; other methods pass this step.
            if (isOnce) {

                if (HSLUtils.isSet(occurrenceFrequency)) {
                    CoreJSONObject userFrequency = new CoreJSONObject(occurrenceFrequency);
                    CoreJSONArray uniqueFrequencyArray = userFrequency.optJSONArray(uuid);
                    if (uniqueFrequencyArray != null && uniqueFrequencyArray.length() > 0) {
                        return false;
                    }

                }
            }
            CoreJSONObject trigger = promptJSON.optJSONObject("trigger");
            // Built with an empty key and the final flag false, unlike CriteriaFilter, and
            // evaluated against the journey data alone.
            HSLCriteriaAttributes data = HSLCriteriaBuilder.build("", trigger.optJSONObject("criteria"), null, new HSLCriteriaAttributes(), false);
            if (data != null) {
                return data.getHslCriteriaNode().evaluate(journeyData);
            }
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
        return false;
    }
}
