// Stand-in for the host program's component factory: texts from <prefix>Items, <prefix>Label
// and <prefix>Tooltip of a resource bundle.
package com.gcimage.common.ui.util;

import com.gcimage.util.StringUtil;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class ComponentUtil {
	public static String getResourceString(ResourceBundle bundle, String key) {
		return StringUtil.getResourceString(bundle, key);
	}

	public static JComboBox<String> createComboBox(ResourceBundle bundle, String prefix) {
		JComboBox<String> combo = new JComboBox<>(getResourceString(bundle, prefix + "Items").split(","));
		combo.setToolTipText(getResourceString(bundle, prefix + "Tooltip"));
		return combo;
	}

	public static JButton createButton(ResourceBundle bundle, String prefix) {
		JButton button = new JButton(getResourceString(bundle, prefix + "Label"));
		button.setToolTipText(getResourceString(bundle, prefix + "Tooltip"));
		return button;
	}
}
