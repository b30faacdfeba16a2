// Stand-in for the daimajia swipe library's item manager of RecyclerSwipeAdapter
// (com.daimajia.swipe.implments): remembers which rows are open and, in Mode.Single, closes the
// other open rows when one opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl implements SwipeLayout.SwipeListener {

    private final RecyclerSwipeAdapter<?> mAdapter;
    private Attributes.Mode mMode = Attributes.Mode.Single;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /** The bound swipe layouts with the position each shows now (rows are recycled). */
    private final Map<SwipeLayout, Integer> mPositions = new HashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        mOpenPositions.clear();
        for (SwipeLayout layout : mPositions.keySet()) {
            layout.close();
        }
    }

    public Attributes.Mode getMode() {
        return mMode;
    }

    /** Ties the row's swipe layout to its position: its open state follows the remembered one. */
    public void bindView(View view, int position) {
        View found = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout swipeLayout = (SwipeLayout) found;
        mPositions.put(swipeLayout, position);
        swipeLayout.addSwipeListener(this);
        if (mOpenPositions.contains(position)) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        if (mMode == Attributes.Mode.Single) {
            mOpenPositions.clear();
            for (SwipeLayout other : mPositions.keySet()) {
                if (other != layout) {
                    other.close();
                }
            }
        }
        Integer position = mPositions.get(layout);
        if (position != null) {
            mOpenPositions.add(position);
        }
    }

    @Override
    public void onClose(SwipeLayout layout) {
        Integer position = mPositions.get(layout);
        if (position != null) {
            mOpenPositions.remove(position);
        }
    }
}
