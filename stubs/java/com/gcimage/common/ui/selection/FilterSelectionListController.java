// Stand-in for the host program's selection state: the available list shows, in their first
// order, the items that are not selected and that the chosen filter includes.
package com.gcimage.common.ui.selection;

import com.gcimage.common.ui.Filter;
import com.gcimage.coolcomponent.SelectionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

public class FilterSelectionListController<T extends SelectionItem> {
	// VARIABLES ==============================================================

	private List<T> _items = new ArrayList<>();
	private List<T> _selection = new ArrayList<>();
	private Filter<T> _filter;
	final DefaultListModel<T> _availableModel = new DefaultListModel<>();
	final DefaultListModel<T> _selectionModel = new DefaultListModel<>();

	// METHODS ================================================================

	void initModel(List<T> items, int[] selectedIndices, Filter<T> filter) {
		_items = new ArrayList<>(items);
		_selection.clear();
		for (int i : selectedIndices)
			_selection.add(items.get(i));
		setFilter(filter);
	}

	public void setFilter(Filter<T> filter) {
		_filter = filter;
		update();
	}

	public void addToSelection(List<T> items) {
		_selection.addAll(items);
		update();
	}

	public void removeFromSelection(List<T> items) {
		for (T item : items)
			_selection.removeIf(selected -> selected.equals(item));
		update();
	}

	public void addAllToSelection() {
		addToSelection(Collections.list(_availableModel.elements()));
	}

	public void removeAllFromSelection() {
		_selection.clear();
		update();
	}

	public List<T> getSelectedItems() {
		return Collections.list(_selectionModel.elements());
	}

	// HELPER METHODS =========================================================

	private void update() {
		_availableModel.clear();
		_selectionModel.clear();
		for (T item : _items)
			if (_selection.stream().anyMatch(selected -> selected.equals(item)))
				_selectionModel.addElement(item);
			else if (_filter.include(item))
				_availableModel.addElement(item);
	}
}
