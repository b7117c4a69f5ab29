/*
 * A size-capped map that keeps keys in insertion order. It moves a key to the end when the key is
 * read or rewritten, so trimming drops the least recently used keys first.
 */
package app.image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

// 做一个linkedhashMap缓存;
public class LimitedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
	private int maxSize = 30;

	/** 最大的元素个数 */
	public LimitedLinkedHashMap(int maxSizein) {
		maxSize = maxSizein;
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}

	@Override
	public synchronized V get(Object key) {
		if (containsKey(key)) {
			V value = remove(key);
			put((K) key, value);
			return super.get(key);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized V put(K key, V value) {
		// Trimming runs before the insert and only once size exceeds maxSize, so the map can hold
		// maxSize + 1 entries. Example: with maxSize 30 and 31 entries, 1 + 30/4 = 8 oldest keys
		// go, leaving 23 before the new one is added.
		if (size() > maxSize) {
			Iterator<K> it = this.keySet().iterator();// 遍历出所有的key值；
			int eleCount = size() - maxSize;// 本次要删除的个数；
			eleCount += maxSize / 4;

			// Keys are collected first and removed afterwards, because removing entries while the
			// key iterator runs would throw ConcurrentModificationException.
			List<K> list = new ArrayList<K>();
			int count = 0;
			if (it != null) {
				while (it.hasNext()) {// 遍历出本次要删除的元素；
					count++;
					if (count > eleCount) {
						break;
					}
					K k = it.next();
					list.add(k);
				}
				Iterator<K> iterator = list.iterator();
				while (iterator.hasNext()) {// 删除这些元素；
					Object k = (Object) iterator.next();
					remove(k);
				}

			}
		}
		if (containsKey(key)) {
			remove(key);
		}

		return super.put(key, value);
	}

	@Override
	public synchronized V remove(Object key) {
		return super.remove(key);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

}
