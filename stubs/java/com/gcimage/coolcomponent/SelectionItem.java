// Stand-in for the host program's selectable list item.
package com.gcimage.coolcomponent;

public interface SelectionItem {
	boolean equals(SelectionItem other);

	String getDisplayName();

	String getToolTip();
}
