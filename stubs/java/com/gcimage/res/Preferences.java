// Stand-in for the host program's preference store, a java.util.prefs node.
package com.gcimage.res;

public class Preferences {
	public static java.util.prefs.Preferences getSystemStore() {
		return java.util.prefs.Preferences.userRoot().node("com/gcimage");
	}
}
