// Stand-in for the host program's panel showing a comparison: its images' class and name in a list.
package com.gcimage.compare;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class CompareMultiImageUI extends JPanel {
	// VARIABLES ==============================================================

	private CompareMultiImageModel _model;

	// CONSTRUCTORS ===========================================================

	public CompareMultiImageUI(CompareMultiImageModel model) {
		super(new BorderLayout());
		_model = model;
		Vector<String> rows = new Vector<>();
		for (int i = 0; i < model.getImageCount(); i++)
			rows.add(model.getImageBase(i).getClassLabel() + " - " + model.getImageBase(i).getName());
		add(new JScrollPane(new JList<>(rows)));
	}

	// METHODS ================================================================

	public CompareMultiImageModel getModel() {
		return _model;
	}
}
