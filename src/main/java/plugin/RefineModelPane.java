/*
 * A dialog pane with OK and Cancel where the user picks a feature type, a statistic attribute for
 * that type, and a subset of images, and then gets a RefinedCompareMultiImageModel built from
 * those choices. Controls are created in createAllComponents and filled in initValues. The
 * attribute combo is refilled from one of two statistic lists whenever the feature type index
 * differs from _lastFeatureTypeIdx. getRefinedModel saves both combo texts to the system
 * preferences, and initValues reads them back the next time the pane is built. validateAllValues
 * accepts a selection only when it spans at least two class labels.
 */
package plugin;

import com.gcimage.common.ui.Filter;
import com.gcimage.common.ui.selection.FilterSelectionListController;
import com.gcimage.common.ui.selection.FilterSelectionListPane;
import com.gcimage.common.ui.util.ComponentUtil;
import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.StaticImageBase;
import com.gcimage.coolcomponent.SelectionItem;
import com.gcimage.coolcomponent.SelectionItemCellRenderer;
import com.gcimage.res.MessageResource;
import com.gcimage.res.Preferences;
import com.gcimage.util.StringUtil;
import com.gcimage.window.OkCancelOptionComponent;
import com.jgoodies.forms.builder.FormBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RefineModelPane extends OkCancelOptionComponent {
	// CLASSES =============================================================

	private class AllClassFilter implements Filter<ImageListItem> {
		// METHODS =============================================================

		public boolean include(ImageListItem item) {
			// Accepts every item, so this filter leaves the full image list in view.
			return true;
		}

		@Override
		public String toString() {
			return "All Classes";
		}
	}

	private class ClassFilter implements Filter<ImageListItem> {
		// VARIABLES ===========================================================

		private String _classLable;

		// CONSTRUCTORS ========================================================

		public ClassFilter(String classLabel) {
			_classLable = classLabel;
		}

		// METHODS =============================================================

		public boolean include(ImageListItem item) {
			// An exact, case-sensitive match against the image's class label.
			return _classLable.equals(item.img.getClassLabel());
		}

		@Override
		public String toString() {
			return _classLable;
		}
	}

	// VARIABLES ===========================================================

	private final static ResourceBundle RES = ResourceBundle.getBundle("plugin.MessagesBundle");

	/**
	 * The unrefined source model. Images, classes and statistic names are read from it, and it is
	 * handed on to the refined model.
	 */
	private CompareMultiImageModel _model;

	protected FilterSelectionListPane<ImageListItem> _selectionListPane;
	protected FilterSelectionListController<ImageListItem> _selectionListController;
	protected JButton _addAllButton;
	protected JButton _removeAllButton;

	/**
	 * Statistic names for feature type 1, in the model's index order.
	 */
	private Vector<String> _blobAttributes;
	/**
	 * Statistic names for feature type 2, in the model's index order.
	 */
	private Vector<String> _areaAttributes;
	private JComboBox<String> _featureTypeCombo;
	private JComboBox<String> _attributeCombo;
	/**
	 * Index of the feature type whose attributes currently fill _attributeCombo. A value of -1
	 * means none yet, so the first validation always refills.
	 */
	private int _lastFeatureTypeIdx;

	/**
	 * Preference keys for the last chosen feature type and attribute. The stored value is the item
	 * text, not its index.
	 */
	private String FEATURE_TYPE_KEY = "InvestigatorML-Plugin." + "plugin.featureType";
	private String ATTRIBUTE_TYPE_KEY = "InvestigatorML-Plugin." + "plugin.attributeType";

	// CLASSES =========================================================

	private class ImageListItem implements SelectionItem {
		// VARIABLES =======================================================

		// The image's ID;
		public Integer id;

		// The source ImageBase.
		public StaticImageBase img;

		// CONSTRUCTORS ====================================================

		public ImageListItem(Integer id, StaticImageBase img) {
			this.id = id;
			this.img = img;
		}

		// METHODS =========================================================

		// Z INTERFACE: SelectionItem ======================================

		public boolean equals(SelectionItem other) {
			// Two items are equal when they wrap equal images; the id is not compared.
			if (other instanceof ImageListItem)
				return img.equals(((ImageListItem) other).img);
			else
				return false;
		}

		public String getDisplayName() {
			// For class A and image Run1 this shows "A - Run1".
			return img.getClassLabel() + " - " + img.getName();
		}

		public String getToolTip() {
			return null;
		}
	}

	// CONSTRUCTOR =============================================================

	public RefineModelPane(CompareMultiImageModel investigatorModel) {
		_model = investigatorModel;
		_lastFeatureTypeIdx = -1;

		// Set the title and build the components
		setDisplayName(StringUtil.getResourceString(RES, "DisplayTitle"));
		initComponents();
	}

	// METHODS =================================================================

	@Override
	protected void createAllComponents() {
		// The attribute lists must exist before the feature type combo's listener can fire, since
		// validateAllComponents copies from them.
		super.createAllComponents();

		// Create a list statistic attributes avaialbe for selection
		_blobAttributes = new Vector<>();
		// Type 1 is the type that getRefinedModel chooses for "Blob Compounds".
		for (int i = 0; i < _model.getStatisticsCount(1); i++)
			_blobAttributes.add(_model.getStatisticName(1, i));

		// Create a list statistic attributes avaialbe for selection
		_areaAttributes = new Vector<>();
		for (int i = 0; i < _model.getStatisticsCount(2); i++)
			_areaAttributes.add(_model.getStatisticName(2, i));

		_featureTypeCombo = ComponentUtil.createComboBox(RES, "featureType$ComboBox$");
		// Setting or changing the feature type selection fires this listener. That reruns
		// validation, which swaps in the matching attribute list.
		_featureTypeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				validateAllComponents();
			}
		});

		_attributeCombo = new JComboBox<>();
		_attributeCombo.setToolTipText(ComponentUtil.getResourceString(RES, "attribute$ComboBox$Tooltip"));

		_selectionListPane = new FilterSelectionListPane<>(FilterSelectionListPane.LAYOUT_TYPE.HORIZ);
		_selectionListPane.getAvailableJList().setCellRenderer(new SelectionItemCellRenderer());
		_selectionListPane.getSelectionJList().setCellRenderer(new SelectionItemCellRenderer());
		_selectionListPane.setPreferredSize(new Dimension(500, 400));
		// The Add All and Remove All buttons act on this controller directly.
		_selectionListController = _selectionListPane.getController();

		_addAllButton = ComponentUtil.createButton(RES, "addAll$Button$");
		_addAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				_selectionListController.addAllToSelection();
			}
		});

		_removeAllButton = ComponentUtil.createButton(RES, "removeAll$Button$");
		_removeAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				_selectionListController.removeAllFromSelection();
			}
		});
	}

	@Override
	protected void layoutAllComponents() {
		// Three columns (label, gap, field) and five rows (feature type, gap, attribute, gap,
		// separator).
		FormBuilder panelBuilder = FormBuilder.create()
				.columns("left:pref, $lcgap, pref:g")
				.rows("p, $lgap, p, $lgap, p");

		// Reference variables for grid size and location
		int separatorColSpan = 3;

		int labelCol = 1;
		int fieldCol = 3;
		int row = 1;

		panelBuilder
				.addLabel(ComponentUtil.getResourceString(RES, "featureType$Label$Label") + ":")
				.xy(labelCol, row);
		panelBuilder.add(_featureTypeCombo).xy(fieldCol, row);
		// Steps over the gap row to the next content row.
		row += 2;

		panelBuilder
				.addLabel(ComponentUtil.getResourceString(RES, "attribute$Label$Label") + ":")
				.xy(labelCol, row);
		panelBuilder.add(_attributeCombo).xy(fieldCol, row);
		row += 2;

		// The separator spans all three columns, from label to field.
		panelBuilder.addSeparator(null).xyw(labelCol, row, separatorColSpan);

		setLayout(new BorderLayout());
		add(panelBuilder.build(), BorderLayout.NORTH);
		add(_selectionListPane, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Only the Add All and Remove All bar, placed at the panel's north. Glue on both sides centres
	 * the two buttons, which sit 5 pixels apart.
	 */
	protected JPanel getButtonPanel() {
		JPanel panel = new JPanel(new BorderLayout(5, 5));

		JPanel northButtonPanel = new JPanel();
		northButtonPanel.setLayout(new BoxLayout(northButtonPanel, BoxLayout.X_AXIS));

		northButtonPanel.add(Box.createHorizontalGlue());
		northButtonPanel.add(_addAllButton);
		northButtonPanel.add(Box.createHorizontalStrut(5));
		northButtonPanel.add(_removeAllButton);
		northButtonPanel.add(Box.createHorizontalGlue());

		panel.add(northButtonPanel, BorderLayout.NORTH);

		return panel;
	}

	@Override
	protected void validateAllComponents() {
		// The list is refilled only when the type index has changed, so other validations keep the
		// user's attribute choice.
		if (_featureTypeCombo.getSelectedIndex() != _lastFeatureTypeIdx) {
			String prevAttribute = (String) _attributeCombo.getSelectedItem();
			_attributeCombo.removeAllItems();

			// The list is chosen by the displayed text. Any item other than "Blob Compounds" gets
			// the area statistics.
			if (_featureTypeCombo.getSelectedItem().toString().equals("Blob Compounds"))
				for (String attribute : _blobAttributes)
					_attributeCombo.addItem(attribute);
			else
				for (String attribute : _areaAttributes)
					_attributeCombo.addItem(attribute);

			// Select same item, if exists in new set
			_attributeCombo.setSelectedIndex(0);
			// Index 0 is chosen first, so when the previous attribute is absent from the new list
			// the first attribute stays selected. Otherwise the previous attribute is restored.
			_attributeCombo.setSelectedItem(prevAttribute);

			// Records which type's attributes are now loaded.
			_lastFeatureTypeIdx = _featureTypeCombo.getSelectedIndex();
		}
	}

	public RefinedCompareMultiImageModel getRefinedModel() {
		// Stores the current combo texts so initValues can restore them on the next run.
		updateUserSettings();

		// Extract selected images from the list
		HashMap<Integer, StaticImageBase> refImages = new HashMap<>();
		// Keys are the image positions assigned in initValues, so the model's numbering is kept.
		// Selecting images 0 and 3 gives keys 0 and 3.
		for (ImageListItem item : _selectionListPane.getSelectedItems())
			refImages.put(item.id, item.img);

		// Get feature type
		int refFeatureType;
		// Uses the same text test as validateAllComponents. "Blob Compounds" maps to type 1 and
		// anything else to 2, the same numbers used to load statistic names in
		// createAllComponents.
		if (_featureTypeCombo.getSelectedItem().toString().equals("Blob Compounds"))
			refFeatureType = 1;
		else
			refFeatureType = 2;

		String attributeName = _attributeCombo.getSelectedItem().toString();

		return new RefinedCompareMultiImageModel(_model, refImages, refFeatureType, attributeName);
	}

	private void initComboBox(JComboBox<String> combo, String preferenceKey, int defaultSelection) {
		// An empty string means nothing was saved, and the default index is used.
		String typeVal = Preferences.getSystemStore().get(preferenceKey, "");
		boolean match = false;
		if (!typeVal.equals(""))
			for (int i = 0; i < combo.getItemCount(); i++) {
				// The loop does not stop on a match, so if the saved text appears twice the later
				// item is selected.
				if (combo.getItemAt(i).equals(typeVal)) {
					combo.setSelectedIndex(i);
					match = true;
				}
			}

		if (!match)
			combo.setSelectedIndex(defaultSelection);
	}

	private void updateUserSettings() {
		Preferences.getSystemStore().put(FEATURE_TYPE_KEY,
				_featureTypeCombo.getSelectedItem().toString());
		Preferences.getSystemStore().put(ATTRIBUTE_TYPE_KEY,
				_attributeCombo.getSelectedItem().toString());
	}

	// HOOK METHODS ===========================================================

	/**
	 * Initializes all the components managed by this pane with
	 * default values.
	 */
	@Override
	protected void initValues() {
		// Init non-image values
		initComboBox(_featureTypeCombo, FEATURE_TYPE_KEY, 0);
		// Setting the feature type above fired its listener, which already loaded the matching
		// attributes. Recording the index here keeps later validations from reloading them, and
		// lets the saved attribute be found below.
		_lastFeatureTypeIdx = _featureTypeCombo.getSelectedIndex();

		initComboBox(_attributeCombo, ATTRIBUTE_TYPE_KEY, 0);

		// Init image values
		ArrayList<ImageListItem> imgs = new ArrayList<>();
		ArrayList<Filter<ImageListItem>> filters = new ArrayList<>();

		// Each image is identified by its position in the model, 0 to count-1.
		int numImgs = _model.getImageCount();
		for (int i = 0; i < numImgs; i++)
			imgs.add(new ImageListItem(i, _model.getImageBase(i)));

		// "All Classes" comes first, then one filter per distinct class label in the order first
		// seen. Labels A, B, A, C give All, A, B, C.
		filters.add(new AllClassFilter());
		HashSet<String> uniqueClassLabels = new HashSet<String>();
		for (String classLabel : _model.getImageClasses())
			if (uniqueClassLabels.add(classLabel))
				filters.add(new ClassFilter(classLabel));

		// An empty index array means no image starts out selected.
		_selectionListPane.initModel(imgs, new int[] {}, filters);
	}

	/**
	 * Returns true if all the value for the components managed by this
	 * pane is valid, otherwise false.
	 */
	@Override
	protected boolean validateAllValues() {
		List<ImageListItem> selection = _selectionListPane.getSelectedItems();

		// Make sure there are images selected
		if (selection.isEmpty()) {
			// An empty selection gets the same two-classes message as a single-class one.
			MessageResource.showErrorMessage(this, RES, "errorMsg$NeedTwoClasses");
			return false;
		}

		// Get the class and see if there is another class different than it
		String firstClass = selection.get(0).img.getClassLabel();
		// Set once any selected image has a label other than the first. For labels A, A, B the
		// loop stops at B.
		boolean multipleClasses = false;
		for (ImageListItem item : selection)
			if (!firstClass.equals(item.img.getClassLabel())) {
				multipleClasses = true;
				break;
			}

		// Make sure we have two different classes to compare
		if (!multipleClasses) {
			MessageResource.showErrorMessage(this, RES, "errorMsg$NeedTwoClasses");
			return false;
		}

		return true;
	}
}
