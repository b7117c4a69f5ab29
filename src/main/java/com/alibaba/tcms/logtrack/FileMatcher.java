/*
 * A single-method predicate on a file; SizeLimitedFileFilter combines it with a byte budget.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

public interface FileMatcher {
    boolean matches(File pathname);
}
