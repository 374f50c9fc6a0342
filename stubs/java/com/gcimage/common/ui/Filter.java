// Stand-in for the host program's item filter.
package com.gcimage.common.ui;

public interface Filter<T> {
	boolean include(T item);
}
