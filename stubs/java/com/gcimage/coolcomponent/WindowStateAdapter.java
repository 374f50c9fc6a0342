// Stand-in for the host program's window state keeper: restores the size saved under a key and
// saves it when the window is resized.
package com.gcimage.coolcomponent;

import com.gcimage.res.Preferences;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class WindowStateAdapter {
	public void register(Window window, String key) {
		java.util.prefs.Preferences store = Preferences.getSystemStore();
		window.setSize(store.getInt(key + ".width", window.getWidth()), store.getInt(key + ".height", window.getHeight()));
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				store.putInt(key + ".width", window.getWidth());
				store.putInt(key + ".height", window.getHeight());
			}
		});
	}
}
