// Stand-in for the host program's list renderer of selection items.
package com.gcimage.coolcomponent;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

@SuppressWarnings("serial")
public class SelectionItemCellRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		SelectionItem item = (SelectionItem) value;
		super.getListCellRendererComponent(list, item.getDisplayName(), index, isSelected, cellHasFocus);
		setToolTipText(item.getToolTip());
		return this;
	}
}
