package plugin;

import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.StaticImageBase;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The part of a comparison chosen for export: some of its images, keyed by model index, one
 * feature type (1 blob, 2 area) and the statistic of that type with the given name.
 */
public class RefinedCompareMultiImageModel {
	// VARIABLES ==============================================================

	private CompareMultiImageModel _model;
	private TreeMap<Integer, StaticImageBase> _images;
	private int _featureType;
	private int _statistic;

	// CONSTRUCTORS ===========================================================

	public RefinedCompareMultiImageModel(CompareMultiImageModel model, Map<Integer, StaticImageBase> images,
			int featureType, String statisticName) {
		_model = model;
		_images = new TreeMap<>(images);
		_featureType = featureType;

		// The statistic is looked up by name among those of the feature type
		_statistic = -1;
		for (int i = 0; i < model.getStatisticsCount(featureType); i++)
			if (model.getStatisticName(featureType, i).equals(statisticName))
				_statistic = i;
	}

	// METHODS ================================================================

	public ArrayList<Integer> getFeatureList() {
		ArrayList<Integer> features = new ArrayList<>();
		for (int i = 0; i < _model.getFeatureCount(_featureType); i++)
			features.add(i);
		return features;
	}

	public String getCompoundName(int feature) {
		return _model.getCompoundName(_featureType, feature);
	}

	public Map<Integer, StaticImageBase> getImages() {
		return _images;
	}

	public Object getImageValue(int image, int feature) {
		return _model.getImageValue(_featureType, _statistic, image, feature);
	}

}
