/*
 * Runs attribute queries on a background IO thread through AttributeDao and hands the resulting
 * ProductGroupEntity lists to an AttributeView on the Android main thread. Each load method first
 * turns the view's loading state on, then wraps one query in an Observable. Its subscription goes
 * into a shared CompositeDisposable, so close() can cancel work that is still pending. Query
 * exceptions are caught inside the callable and become an empty list.
 */
package com.ixsalia.mobileopentable.attribute;

import android.content.Context;

import com.ixsalia.entity.ProductGroupEntity;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AttributePresenter {
    AttributeView mView;
    Context context;
    /**
     * Holds every load subscription until close() clears it.
     */
    private CompositeDisposable destroyDisposable = null;

    public AttributePresenter(AttributeView mView, Context context) {
        this.mView = mView;
        this.context = context;
        this.destroyDisposable = new CompositeDisposable();
    }

    /**
     * When showKitchen is false, the name, id and extra printer filters are ignored, and only the
     * fixed list and isValid narrow the query.
     */
    public void loadAttributes(boolean showKitchen, String attributeName, String attributeId, String selectedPrinters, boolean isValid) {
        mView.showLoading(true);
        destroyDisposable.add(
                Observable.fromCallable(() -> {
                    ArrayList<ProductGroupEntity> data;
                    try (AttributeDao attributeDao = new AttributeDao(context)) {
                        if (showKitchen) {
                            // Extra printer ids are appended after the fixed list:
                            // selectedPrinters "7,9" gives "0,1,2,3,4,7,9". When
                            // StringUtils.isNull reports it empty, the fixed list is passed alone.
                            data = attributeDao.queryAttributes(attributeName, attributeId, "0,1,2,3,4" + (StringUtils.isNull(selectedPrinters) ? "" : "," + selectedPrinters), isValid);

                        } else {
                            data = attributeDao.queryAttributes("", "", "0,1,2,3,4", isValid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A DAO failure yields an empty list, so the view still gets a result
                        // instead of the stream erroring.
                        data = new ArrayList<>();
                    }
                    return data;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultList -> {
                            mView.loadLayout(resultList);
                        }, e -> {
                            // The error callback only delivers an empty list; the completion
                            // callback is the one that turns loading off.
                            mView.loadLayout(new ArrayList<>());
                        }, () -> mView.showLoading(false))
        );
    }

    public void close() {
        // clear disposes pending subscriptions but keeps the container usable, so later load calls
        // still work.
        destroyDisposable.clear();
    }

    public void loadCreateAttributes(String searchText, String attributeName, String selectedPrinterIds) {

        mView.showLoading(true);
        destroyDisposable.add(
                Observable.fromCallable(() -> {
                    ArrayList<ProductGroupEntity> data;
                    try (AttributeDao attributeDao = new AttributeDao(context)) {
                        // String concatenation turns a null attributeName or selectedPrinterIds
                        // into the text "null". isValid is always false for this query.
                        data = attributeDao.queryAttributes(searchText, "" + attributeName, "" + selectedPrinterIds, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        data = new ArrayList<>();
                    }
                    return data;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultList -> {
                            mView.loadCreateAttributeLayout(resultList);
                        }, e -> {
                            mView.loadCreateAttributeLayout(new ArrayList<>());
                        }, () -> mView.showLoading(false))
        );
    }
}
