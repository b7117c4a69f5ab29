/*
 * Consumer for removed items: it finds the item's key in the store's disposable map, clears every
 * CompositeDisposable listed under that key, and then removes the key from the map.
 */
package app.binding;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.Iterator;

class RemovedItemDisposer implements Consumer {

    final ItemStore itemStore;
    final ItemStore.KeyExtractor keyExtractor;

    RemovedItemDisposer(ItemStore itemStore, ItemStore.KeyExtractor keyExtractor) {
        this.itemStore = itemStore;
        this.keyExtractor = keyExtractor;
    }

    @Override
    public void accept(@NonNull Object item) throws Exception {
        Log.d(ItemStore.TAG, "accept: removing disposable for removed item: " + item);
        // The extractor is called again for the removal below, so it must return the same key for
        // the same item both times.
        for (Iterator iterator = itemStore.disposableMap.get(keyExtractor.getKey(item)).iterator(); iterator.hasNext();) {
            CompositeDisposable disposable = (CompositeDisposable) iterator.next();
            // clear() disposes the held subscriptions but keeps the composite usable, whereas
            // dispose() would not.
            disposable.clear();
        }
        itemStore.disposableMap.remove(keyExtractor.getKey(item));
    }
}
