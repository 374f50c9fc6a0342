// Stand-in for the host program's option pane: builds its components, and shows itself in a
// dialog with OK and Cancel; OK closes only when the values are valid.
package com.gcimage.window;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class OkCancelOptionComponent extends JPanel {
	// VARIABLES ==============================================================

	private String _displayName;
	private int _returnOption = JOptionPane.CANCEL_OPTION;

	// METHODS ================================================================

	public void setDisplayName(String displayName) {
		_displayName = displayName;
	}

	public int getReturnOption() {
		return _returnOption;
	}

	public JDialog constructDialog(JFrame owner) {
		JDialog dialog = new JDialog(owner, _displayName);
		_returnOption = JOptionPane.CANCEL_OPTION;
		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			if (validateAllValues()) {
				_returnOption = JOptionPane.OK_OPTION;
				dialog.setVisible(false);
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dialog.setVisible(false));
		JPanel okCancelPanel = new JPanel();
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);

		dialog.add(this, BorderLayout.CENTER);
		dialog.add(okCancelPanel, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.pack();
		return dialog;
	}

	// HOOK METHODS ===========================================================

	protected void initComponents() {
		createAllComponents();
		layoutAllComponents();
		initValues();
		validateAllComponents();
	}

	protected void createAllComponents() {
	}

	protected void layoutAllComponents() {
	}

	protected void validateAllComponents() {
	}

	protected void initValues() {
	}

	protected boolean validateAllValues() {
		return true;
	}
}
