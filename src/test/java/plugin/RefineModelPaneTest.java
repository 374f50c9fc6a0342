/*
 * Checks the pane where images, a feature type and one of its statistics are chosen. The statistic
 * combo follows the type combo, and a new pane restores both choices through the preference store.
 * Validation passes only once the selected images span two classes.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.StaticImageBase;
import com.gcimage.res.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("rawtypes")
class RefineModelPaneTest {
	@TempDir
	File _dir;
	CompareMultiImageModel _model;

	@BeforeEach
	void setUp() throws Exception {
		_model = new CompareMultiImageModel(Fixtures.writeComparison(_dir));
		// No choice is stored before a test
		Preferences.getSystemStore().clear();
	}

	@Test
	void featureTypeFillsAttributesAndChoicesAreKept() {
		RefineModelPane pane = new RefineModelPane(_model);
		List<JComboBox> combos = Fixtures.find(pane, JComboBox.class);
		// The first combo is the feature type; the second holds that type's statistics, filled
		// from the model.
		combos.get(0).setSelectedItem("Blob Compounds");
		assertEquals(List.of("Volume", "Peak"), items(combos.get(1)));
		combos.get(0).setSelectedItem("Area Compounds");
		assertEquals(List.of("Volume", "Percent"), items(combos.get(1)));
		combos.get(1).setSelectedItem("Percent");
		pane._selectionListController.addAllToSelection();

		RefinedCompareMultiImageModel refined = pane.getRefinedModel();
		// Add All with the starting filter picks all four images, keyed by model index.
		assertEquals(List.of(0, 1, 2, 3), List.copyOf(refined.getImages().keySet()));
		assertEquals("r2", refined.getCompoundName(1));
		// Image 2 is B1 (third image, so 30), feature 1 is r2 (2), and Percent is statistic 2 of
		// type 2, giving 2000 + 200 + 30 + 2 = 2232.
		assertEquals(2232.0, refined.getImageValue(2, 1));

		List<JComboBox> restored = Fixtures.find(new RefineModelPane(_model), JComboBox.class);
		assertEquals("Area Compounds", restored.get(0).getSelectedItem());
		assertEquals("Percent", restored.get(1).getSelectedItem());
	}

	@Test
	void okNeedsImagesOfTwoClasses() throws Exception {
		RefineModelPane pane = new RefineModelPane(_model);
		// With no image selected, validation fails and shows an Error message.
		assertFalse(validateClosingError(pane));

		// The filter of class B, then Add All
		Fixtures.find(pane._selectionListPane, JComboBox.class).get(0).setSelectedIndex(2);
		pane._addAllButton.doClick();
		assertEquals(List.of("B1", "B2"),
				pane.getRefinedModel().getImages().values().stream().map(StaticImageBase::getName).toList());
		// Images of class B alone still fail.
		assertFalse(validateClosingError(pane));

		Fixtures.find(pane._selectionListPane, JComboBox.class).get(0).setSelectedIndex(0);
		// Adding the remaining images gives both classes, so validation passes and no message
		// needs closing.
		pane._addAllButton.doClick();
		assertTrue(pane.validateAllValues());
	}

	private static List<Object> items(JComboBox combo) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++)
			items.add(combo.getItemAt(i));
		return items;
	}

	/** Validates off the event thread and closes the error message it shows. */
	private static boolean validateClosingError(RefineModelPane pane) throws Exception {
		CompletableFuture<Boolean> valid = CompletableFuture.supplyAsync(pane::validateAllValues);
		Fixtures.click(Fixtures.waitForDialog("Error"), "OK");
		return valid.get(10, TimeUnit.SECONDS);
	}
}
