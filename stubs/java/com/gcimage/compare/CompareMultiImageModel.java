// Stand-in for the host program's comparison of several images, read from an analysis folder
// holding compare.csv (image,class,type,compound,statistic,value; type 1 = blob, 2 = area).
package com.gcimage.compare;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CompareMultiImageModel {
	// VARIABLES ==============================================================

	private File _analysisFolder;
	private List<StaticImageBase> _images = new ArrayList<>();
	private List<String> _imageNames = new ArrayList<>();
	// Indexed by feature type 1 and 2; index 0 is unused.
	private List<List<String>> _compounds = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
	private List<List<String>> _statistics = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
	private HashMap<String, Double> _values = new HashMap<>();

	// CONSTRUCTORS ===========================================================

	public CompareMultiImageModel(File analysisFolder) throws IOException {
		_analysisFolder = analysisFolder;
		try (Reader in = new FileReader(new File(analysisFolder, "compare.csv"))) {
			for (CSVRecord r : CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get().parse(in)) {
				if (!_imageNames.contains(r.get("image"))) {
					_imageNames.add(r.get("image"));
					_images.add(new StaticImageBase(r.get("image"), r.get("class")));
				}
				int type = Integer.parseInt(r.get("type"));
				_values.put(key(type, index(_statistics.get(type), r.get("statistic")),
						_imageNames.indexOf(r.get("image")), index(_compounds.get(type), r.get("compound"))),
						Double.valueOf(r.get("value")));
			}
		}
	}

	// METHODS ================================================================

	public int getImageCount() {
		return _images.size();
	}

	public StaticImageBase getImageBase(int image) {
		return _images.get(image);
	}

	public List<String> getImageClasses() {
		List<String> classes = new ArrayList<>();
		for (StaticImageBase img : _images)
			classes.add(img.getClassLabel());
		return classes;
	}

	public int getStatisticsCount(int type) {
		return _statistics.get(type).size();
	}

	public String getStatisticName(int type, int statistic) {
		return _statistics.get(type).get(statistic);
	}

	public int getFeatureCount(int type) {
		return _compounds.get(type).size();
	}

	public String getCompoundName(int type, int feature) {
		return _compounds.get(type).get(feature);
	}

	public Double getImageValue(int type, int statistic, int image, int feature) {
		return _values.getOrDefault(key(type, statistic, image, feature), 0.0);
	}

	public File getAnalysisFileSrc() {
		return _analysisFolder;
	}

	// HELPER METHODS =========================================================

	private static int index(List<String> names, String name) {
		if (!names.contains(name))
			names.add(name);
		return names.indexOf(name);
	}

	private static String key(int type, int statistic, int image, int feature) {
		return type + "/" + statistic + "/" + image + "/" + feature;
	}
}
