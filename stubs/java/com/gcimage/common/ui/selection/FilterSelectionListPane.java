// Stand-in for the host program's selection pane: a filter combo over the available items,
// buttons that move the chosen items to the selection list and back, and the selection list.
package com.gcimage.common.ui.selection;

import com.gcimage.common.ui.Filter;
import com.gcimage.coolcomponent.SelectionItem;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class FilterSelectionListPane<T extends SelectionItem> extends JPanel {
	// CLASSES ================================================================

	public enum LAYOUT_TYPE {
		HORIZ
	}

	// VARIABLES ==============================================================

	private FilterSelectionListController<T> _controller = new FilterSelectionListController<>();
	private JComboBox<Filter<T>> _filterCombo = new JComboBox<>();
	private JList<T> _availableList = new JList<>(_controller._availableModel);
	private JList<T> _selectionList = new JList<>(_controller._selectionModel);

	// CONSTRUCTORS ===========================================================

	@SuppressWarnings("unchecked")
	public FilterSelectionListPane(LAYOUT_TYPE layoutType) {
		super(new BorderLayout(5, 5));
		_filterCombo.addActionListener(e -> _controller.setFilter((Filter<T>) _filterCombo.getSelectedItem()));
		JButton addButton = new JButton(">");
		addButton.addActionListener(e -> _controller.addToSelection(_availableList.getSelectedValuesList()));
		JButton removeButton = new JButton("<");
		removeButton.addActionListener(e -> _controller.removeFromSelection(_selectionList.getSelectedValuesList()));

		JPanel buttons = new JPanel(new GridLayout(2, 1, 5, 5));
		buttons.add(addButton);
		buttons.add(removeButton);
		JPanel buttonColumn = new JPanel(new GridBagLayout());
		buttonColumn.add(buttons);
		JPanel available = new JPanel(new BorderLayout(5, 5));
		available.add(new JScrollPane(_availableList));
		available.add(buttonColumn, BorderLayout.EAST);
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
		lists.add(available);
		lists.add(new JScrollPane(_selectionList));

		add(_filterCombo, BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
	}

	// METHODS ================================================================

	public JList<T> getAvailableJList() {
		return _availableList;
	}

	public JList<T> getSelectionJList() {
		return _selectionList;
	}

	public FilterSelectionListController<T> getController() {
		return _controller;
	}

	public void initModel(List<T> items, int[] selectedIndices, List<Filter<T>> filters) {
		_controller.initModel(items, selectedIndices, filters.get(0));
		_filterCombo.setModel(new DefaultComboBoxModel<>(new Vector<>(filters)));
	}

	public List<T> getSelectedItems() {
		return _controller.getSelectedItems();
	}
}
