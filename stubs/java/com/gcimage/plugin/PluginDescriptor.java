// Stand-in for the host program's plug-in descriptor, read from a plugin.properties.
package com.gcimage.plugin;

public class PluginDescriptor {
	// VARIABLES ==============================================================

	private String _specification;
	private String _folder;

	// CONSTRUCTORS ===========================================================

	public PluginDescriptor(String specification, String folder) {
		_specification = specification;
		_folder = folder;
	}

	// METHODS ================================================================

	public String getSpecificationParameter() {
		return _specification;
	}

	public String getParentFolderName() {
		return _folder;
	}
}
