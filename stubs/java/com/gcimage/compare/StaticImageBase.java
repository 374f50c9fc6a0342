// Stand-in for the host program's image of a comparison.
package com.gcimage.compare;

public class StaticImageBase {
	// VARIABLES ==============================================================

	private String _name;
	private String _classLabel;

	// CONSTRUCTORS ===========================================================

	public StaticImageBase(String name, String classLabel) {
		_name = name;
		_classLabel = classLabel;
	}

	// METHODS ================================================================

	public String getName() {
		return _name;
	}

	public String getClassLabel() {
		return _classLabel;
	}
}
