/*
 * Lets the presenter hide the loading state and deliver one page of member rows.
 */
package com.ixsalia.member.loader;

import java.util.List;
import java.util.Map;

public interface MemberListView {
    void showLoading(boolean open);

    void loadListDataAfter(List<Map<String, String>> list, int PageNo);
}
