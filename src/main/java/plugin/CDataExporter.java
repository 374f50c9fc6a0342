/*
 * Writes a refined model to a CSV file. The first row is NAME, CLASS and one compound name per
 * selected feature. Each image then gets one row holding its name, its class label and its value
 * for each feature, in the same column order. A single fixed-size row list is refilled and reused
 * for every record.
 */
package plugin;

import com.gcimage.compare.StaticImageBase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class CDataExporter {
	// VARIABLES ==============================================================

	private RefinedCompareMultiImageModel _model;

	// CONSTRUCTORS ===========================================================

	public CDataExporter(RefinedCompareMultiImageModel model) {
		_model = model;
	}

	// METHODS ================================================================

	public void exportCSV(File file) throws IOException {
		// try-with-resources closes the printer, and with it the FileWriter, even when a write
		// throws.
		try (CSVPrinter printer = new CSVPrinter(new FileWriter(file), CSVFormat.DEFAULT)) {

			ArrayList<Integer> features = _model.getFeatureList();
			int featureCount = features.size();
			// Arrays.asList over a fixed array gives a list that accepts set but not add. Its size
			// is 2 + featureCount, so with 3 features the indices run 0 to 4.
			List<String> row = Arrays.asList(new String[2 + featureCount]);

			// Add the column header info
			row.set(0, "NAME");
			row.set(1, "CLASS");
			for (int i = 0; i < featureCount; i++)
				row.set(i + 2, _model.getCompoundName(features.get(i)));
			printer.printRecord(row);

			// Add the image info
			for (Map.Entry<Integer, StaticImageBase> entry : _model.getImages().entrySet()) {
				int imageIndex = entry.getKey();
				StaticImageBase img = entry.getValue();

				row.set(0, img.getName());
				row.set(1, img.getClassLabel());
				for (int i = 0; i < featureCount; i++) {
					// Walking the same features list as the header keeps each value under its
					// compound's column. Each value is cast to Number before its string form is
					// written.
					Number value = (Number) _model.getImageValue(imageIndex, features.get(i));
					row.set(i + 2, value.toString());
				}
				printer.printRecord(row);
			}
		}
	}

}
