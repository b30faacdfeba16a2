/*
 * Shows a journey prompt as a vertical layout built in code from a JSON string, and reports the
 * user's choice once through a ResultCallback. The caller creates it with newInstance and then
 * sets the event data and the callback. onResume records the fragment as current and stamps when
 * it was first shown. A button tap builds the result in answer, and onDestroy reports the cases
 * where no button was tapped. The answered flag keeps these paths from reporting twice.
 */
package io.evdezo.userjourney.prompt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.segments.ResultCallback;
import io.evdezo.userjourney.UiUtils;

import java.util.HashMap;

/**
 * A prompt of a journey, drawn from its changes: {"title", "message", "bg", "fg",
 * "buttons": [{"text", "signal"}]}. A button answers the result callback with the prompt's event
 * data plus "signal_prompt" (the button's signal), "button" (its text) and "time_spent" (the time
 * the prompt was shown, in ms), then closes the prompt. Closed otherwise (back), it answers null;
 * destroyed for a configuration change, it answers {"rotate": true}.
 */
public class PromptFragment extends Fragment {

    /** The prompt on screen, if any. */
    public static PromptFragment current;

    /**
     * Raw JSON of the prompt, parsed each time the view is created.
     */
    public String changes;
    /**
     * Starts empty so that answer can copy it even when setEventData is never called.
     */
    public HashMap<String, Object> eventData = new HashMap<>();
    public ResultCallback resultCallback;
    public boolean answered;
    public long shownAt;

    public static PromptFragment newInstance(String changes) {
        PromptFragment fragment = new PromptFragment();
        fragment.changes = changes;
        return fragment;
    }

    /** Forgets the prompt on screen once its result is handled. */
    public static void reset() {
        current = null;
    }

    public void setEventData(HashMap<String, Object> eventData) {
        this.eventData = eventData;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoreJSONObject json;
        try {
            // A bad string falls back to an empty object, so the prompt still shows, with the
            // fallback colors, empty texts and no buttons.
            json = new CoreJSONObject(changes);
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
            json = new CoreJSONObject();
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(UiUtils.optColor(json, "bg", Color.WHITE));
        int textColor = UiUtils.optColor(json, "fg", Color.BLACK);
        // Title above message, each as a centered TextView in the text color.
        for (String key : new String[]{"title", "message"}) {
            TextView text = new TextView(inflater.getContext());
            text.setText(json.optString(key));
            text.setTextColor(textColor);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        CoreJSONArray buttons = json.optJSONArray("buttons");
        for (int i = 0; buttons != null && i < buttons.length(); i++) {
            // final so that the click listener can read this button's own JSON.
            final CoreJSONObject buttonJson = buttons.optJSONObject(i);
            Button button = new Button(inflater.getContext());
            button.setText(buttonJson.optString("text"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(buttonJson.optString("signal"), buttonJson.optString("text"));
                }
            });
            layout.addView(button);
        }
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        current = this;
        // Only the first resume sets shownAt, so coming back to the prompt later does not move it.
        if (shownAt == 0) {
            shownAt = System.currentTimeMillis();
        }
    }

    private void answer(String signal, String buttonText) {
        // Guards against a second tap, and keeps onDestroy from reporting after a button already
        // did.
        if (answered) {
            return;
        }
        answered = true;
        // A copy, so the eventData map that was passed in is not changed.
        HashMap<String, Object> result = new HashMap<>(eventData);
        result.put("signal_prompt", signal);
        result.put("button", buttonText);
        result.put("time_spent", shownAt);
        // The prompt is popped before the callback runs; without a fragment manager, only the
        // callback happens.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!answered && resultCallback != null) {
            // On a configuration change, answered stays false and the callback gets the rotate
            // map; otherwise answered is set and the callback gets null.
            if (getActivity() != null && getActivity().isChangingConfigurations()) {
                HashMap<String, Object> rotate = new HashMap<>();
                rotate.put("rotate", true);
                resultCallback.onResult(rotate);
            } else {
                answered = true;
                resultCallback.onResult(null);
            }
        }
    }
}
