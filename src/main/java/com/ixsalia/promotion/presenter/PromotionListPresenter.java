/*
 * Loads all promotion items in the background and fills the list view: loadPromotions starts a
 * LoadListTask, which shows the no-data state first, queries the repository off the main thread,
 * then hands the whole list to the view and sets the no-data state by whether the list is empty.
 */
package com.ixsalia.promotion.presenter;

import android.os.AsyncTask;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionItemSource;
import com.ixsalia.promotion.datasource.proxy.PromotionItemSourceProxy;
import com.ixsalia.promotion.view.PromotionListView;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;

/**
 * 促销列表Presenter
 */
public class PromotionListPresenter {

    private PromotionListView mView;
    private PromotionItemSource repository;

    public PromotionListPresenter(ActivityRoot context, PromotionListView view) {
        this.mView = view;
        this.repository = new PromotionItemSourceProxy(context);
    }

    private class LoadListTask extends AsyncTask<Void, Void, ArrayList<PromotionEntity>> {

        @Override
        protected void onPreExecute() {
            // The no-data state stays until the result arrives; onPostExecute clears it only for a
            // non-empty list.
            mView.showHideNoData(true);
        }

        @Override
        protected ArrayList<PromotionEntity> doInBackground(Void... params) {
            return repository.getPromotionItems();
        }

        @Override
        protected void onPostExecute(ArrayList<PromotionEntity> list) {
            // The result must not be null, because size() is called on it. An empty list replaces
            // the last one too, so the adapter shows its no-data view.
            boolean hasData = list.size() > 0;
            mView.addDataAll(list);
            if (hasData) {
                mView.showHideNoData(false);
            } else {
                mView.showHideNoData(true);
            }
        }
    }

    public void loadPromotions() {
        // Each call starts a new task. AsyncTask.execute must be called on the UI thread, where
        // the pre and post steps also run.
        new LoadListTask().execute();
    }

}
