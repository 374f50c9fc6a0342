// Stand-in for the host program's tool interface, which a plug-in's tool implements.
package com.gcimage.toolbox;

import com.gcimage.plugin.PluginManager;

import java.awt.Window;

public interface ToolRunnable extends Runnable {
	void setParentWindow(Window window);

	void dispose();

	default boolean requestClose(PluginManager.PluginClassLoader classLoader) {
		return true;
	}
}
