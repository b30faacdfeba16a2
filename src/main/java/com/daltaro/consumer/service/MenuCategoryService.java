package com.daltaro.consumer.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltaro.consumer.app.SubMenuListAdapter;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.category.MenuCategory;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category tree of the side menu and the brand groups, loaded together and kept for the app's
 * life. Each drawer screen hands its list here through its lifecycle calls; the service gives it
 * an adapter and refreshes every open drawer when the menu arrives.
 */
public class MenuCategoryService extends BaseServices {

    public Context context;
    /**
     * Both lists are filled in place, so a holder of either sees a later load.
     */
    public ArrayList<MenuCategory> mMenuCategoryList = new ArrayList<>();
    public ArrayList<MenuCategory> mBrandsList = new ArrayList<>();
    public volatile boolean isMenuLoading = false;
    public ArrayList<SubMenuListAdapter> mMenuAdapters = new ArrayList<>();
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MenuCategoryService(Context context) {
        super(context);
        this.context = context;
    }

    public ArrayList<MenuCategory> getBrandsList() {
        return mBrandsList;
    }

    /**
     * Prefetch without a listener; a load already running is not started twice.
     */
    public void getMenuCategoryList() {
        if (!isMenuLoading) {
            getMenuCategoryList(null);
        }
    }

    public void getMenuCategoryList(final OperationCompleteListener listener) {
        isMenuLoading = true;
        mConnection.getData("https://newapi.store.example/api/v1/menu", getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                parseMenuCategoryList(responseCode, response, listener);
            }
        });
    }

    public void onCreate(CustomExpListView expandableList) {
        SubMenuListAdapter adapter = new SubMenuListAdapter(expandableList.getContext());
        mMenuAdapters.add(adapter);
        expandableList.setAdapter(adapter);
        adapter.setData(mMenuCategoryList, "");
    }

    /**
     * Loads the menu if it is not there yet, else shows what is there.
     */
    public void onResume(CustomExpListView expandableList, Activity activity) {
        if (mMenuCategoryList.size() == 0) {
            getMenuCategoryList();
        } else {
            updateAdapters();
        }
    }

    /**
     * A menu that failed to load at start is asked for again when the drawer opens.
     */
    public void onDrawerOpened(CustomExpListView expandableList) {
        if (mMenuCategoryList.size() == 0) {
            getMenuCategoryList();
        }
    }

    /**
     * A drawer that comes back shows its groups folded.
     */
    public void onStop(CustomExpListView expandableList) {
        if (expandableList == null || expandableList.getExpandableListAdapter() == null) {
            return;
        }
        for (int i = 0; i < expandableList.getExpandableListAdapter().getGroupCount(); i++) {
            expandableList.collapseGroup(i);
        }
    }

    public void onDestroy(Activity activity) {
        Iterator<SubMenuListAdapter> iterator = mMenuAdapters.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().mContext == activity) {
                iterator.remove();
            }
        }
    }

    private void updateAdapters() {
        for (SubMenuListAdapter adapter : mMenuAdapters) {
            adapter.setData(mMenuCategoryList, "");
        }
    }

    private MenuCategory parseMenuCategory(JSONObject item) throws JSONException {
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setCategoryId(item.optString("categoryId"));
        menuCategory.setCategoryName(item.optString("categoryName"));
        menuCategory.setText(item.optString("text"));
        menuCategory.setSubText(item.optString("subText", null));
        menuCategory.setIcon(item.optString("icon", null));
        menuCategory.setCategoryImg(item.optString("categoryImg"));
        menuCategory.setCategoryUrl(item.optString("categoryUrl"));
        menuCategory.setExplore(item.optBoolean("explore", false));
        menuCategory.setLinkActive(item.optBoolean("isLinkActive", true));
        JSONArray children = item.optJSONArray("subCategories");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                menuCategory.getSubCategoriesList().add(parseMenuCategory(children.getJSONObject(i)));
            }
        }
        return menuCategory;
    }

    private void parseMenuCategoryList(int responseCode, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(responseCode, (String) response, listener)) {
            isMenuLoading = false;
            return;
        }
        final ArrayList<MenuCategory> menu = new ArrayList<>();
        final ArrayList<MenuCategory> brands = new ArrayList<>();
        try {
            JSONObject data = new JSONObject((String) response).getJSONObject("data");
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                menu.add(parseMenuCategory(categories.getJSONObject(i)));
            }
            JSONArray brandGroups = data.optJSONArray("brands");
            if (brandGroups != null) {
                for (int i = 0; i < brandGroups.length(); i++) {
                    brands.add(parseMenuCategory(brandGroups.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isMenuLoading = false;
            handleException(e, listener);
            return;
        }
        // The lists are shown by adapters, so they change on the main thread only.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMenuCategoryList.clear();
                mMenuCategoryList.addAll(menu);
                mBrandsList.clear();
                mBrandsList.addAll(brands);
                isMenuLoading = false;
                updateAdapters();
                if (listener != null) {
                    listener.operationComplete(true, 0, "");
                }
            }
        });
    }
}
