// Stand-in for the host program's message dialogs.
package com.gcimage.res;

import com.gcimage.util.StringUtil;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class MessageResource {
	public static void showErrorMessage(Component parent, ResourceBundle bundle, String key) {
		JOptionPane.showMessageDialog(parent, StringUtil.getResourceString(bundle, key), "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
