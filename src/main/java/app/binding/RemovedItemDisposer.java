package app.binding;

import android.util.Log;

import c.b.a.a_2;
import c.b.c.f_2;

import io.reactivex.annotations.NonNull;

import java.util.Iterator;

class RemovedItemDisposer implements f_2 {

    final ItemStore itemStore;
    final ItemStore.KeyExtractor keyExtractor;

    RemovedItemDisposer(ItemStore itemStore, ItemStore.KeyExtractor keyExtractor) {
        this.itemStore = itemStore;
        this.keyExtractor = keyExtractor;
    }

    /**
     * Clears each disposable stored under the item's key, then removes that key; getKey must
     * return the same key both times.
     */
    @Override
    public void accept(@NonNull Object item) throws Exception {
        Log.d(ItemStore.TAG, "accept: removing disposable for removed item: " + item);
        for (Iterator iterator = itemStore.disposableMap.get(keyExtractor.getKey(item)).iterator(); iterator.hasNext();) {
            a_2 disposable = (a_2) iterator.next();
            disposable.clear();
        }
        itemStore.disposableMap.remove(keyExtractor.getKey(item));
    }
}
