// Stand-in for the host program's logging helper, onto java.util.logging.
package com.gcimage.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {
	public static void log(Level level, Throwable t) {
		Logger.getLogger("com.gcimage").log(level, t.getMessage(), t);
	}
}
