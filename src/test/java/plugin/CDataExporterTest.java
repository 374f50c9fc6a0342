/*
 * Checks the exported CSV: a header of NAME, CLASS and the compound names, then one row per chosen
 * image in ascending model index, whatever the map's order, with each line ended by CR LF.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gcimage.compare.CompareMultiImageModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CDataExporterTest {
	@TempDir
	File _dir;

	@Test
	void exportsChosenImagesWithTheChosenStatistic() throws Exception {
		CompareMultiImageModel model = new CompareMultiImageModel(Fixtures.writeComparison(_dir));
		RefinedCompareMultiImageModel refined = new RefinedCompareMultiImageModel(model,
				Map.of(3, model.getImageBase(3), 0, model.getImageBase(0)), 2, "Percent");
		File file = new File(_dir, "out.csv");

		new CDataExporter(refined).exportCSV(file);

		// Percent is the second area statistic, so A1 (image 1) with r1 gives 2000 + 200 + 10 + 1
		// = 2211, and B2, image 4, gives 2241.
		assertEquals("NAME,CLASS,r1,r2\r\nA1,A,2211.0,2212.0\r\nB2,B,2241.0,2242.0\r\n",
				Files.readString(file.toPath()));
	}
}
