// Stand-in for the host program's string helper.
package com.gcimage.util;

import java.util.ResourceBundle;

public class StringUtil {
	public static String getResourceString(ResourceBundle bundle, String key) {
		return bundle.getString(key);
	}
}
