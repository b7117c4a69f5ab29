package com.ixsalia.util;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * 集合查找工具
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * 取元素的键
     */
    public interface KeyExtractor<K, T> {
        K extractKey(T element);
    }

    /**
     * 把元素映射为另一个值
     */
    public interface Mapper<T, R> {
        R map(T element);
    }

    /**
     * 第一个与 target 比较为 0 的元素；没有时为 null
     */
    public static <T> T findMatch(List<T> list, T target, Comparator<? super T> comparator) {
        if (list == null) {
            return null;
        }
        for (T element : list) {
            if (comparator.compare(element, target) == 0) {
                return element;
            }
        }
        return null;
    }

    /**
     * 第一个满足条件的元素；没有时为 null
     */
    public static <T> T findFirst(List<T> list, Predicate<? super T> predicate) {
        if (list == null) {
            return null;
        }
        for (T element : list) {
            if (predicate.test(element)) {
                return element;
            }
        }
        return null;
    }
}
