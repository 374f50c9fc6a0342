// Stand-in for the host program's plug-in manager: the plug-in folder (system property
// gcimage.plugins) and the descriptors of every plugin.properties on the class path.
package com.gcimage.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class PluginManager {
	// CLASSES ================================================================

	public static class PluginClassLoader extends ClassLoader {
		public PluginClassLoader(ClassLoader parent) {
			super(parent);
		}
	}

	// VARIABLES ==============================================================

	public static final File PLUGIN_FOLDER = new File(System.getProperty("gcimage.plugins", "plugins"));

	// METHODS ================================================================

	public static List<PluginDescriptor> getAllDescriptors() throws IOException {
		List<PluginDescriptor> descriptors = new ArrayList<>();
		for (URL url : Collections.list(PluginManager.class.getClassLoader().getResources("plugin.properties")))
			try (InputStream in = url.openStream()) {
				Properties props = new Properties();
				props.load(in);
				descriptors.add(new PluginDescriptor(props.getProperty("specification"), props.getProperty("folder")));
			}
		return descriptors;
	}
}
