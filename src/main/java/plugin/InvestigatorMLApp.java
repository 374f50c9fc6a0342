package plugin;

import com.gcimage.GCImage;
import com.gcimage.common.util.LogUtil;
import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.CompareMultiImageUI;
import com.gcimage.coolcomponent.WindowStateAdapter;
import com.gcimage.plugin.PluginDescriptor;
import com.gcimage.plugin.PluginManager;
import com.gcimage.toolbox.ToolRunnable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Tool entry point. When a comparison is open, it exports the chosen images to a temporary CSV,
 * then launches Investigator ML as a separate process.
 */
public class InvestigatorMLApp implements ToolRunnable {
	// VARIABLES ==============================================================

	private JFrame _parentFrame;

	// METHODS ================================================================

	public void run() {
		// If no plugin descriptor, cannot run plugin
		PluginDescriptor pluginDesc = getPluginDescriptor();
		if (pluginDesc == null) {
			JOptionPane.showMessageDialog(_parentFrame, "An error occured while initializeing the pluign.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return; // We are missing the plugin descriptor... nothing to do
		}

		// Verify this version of the software is allowed to run this plugin
		if (!GCImage.Version.isHRMSEdition()) {
			JOptionPane.showMessageDialog(_parentFrame,
					"This plugin is only available for the HRMS edition.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Might have a parent model
		CompareMultiImageModel model = getParentModel();
		File tempFile = null;
		File sourceAnalysisFolder = null;

		// If have gca analyis
		if (model != null) {
			// The open comparison needs at least two distinct class labels before the dialog is
			// shown. The pane repeats this check on the images actually selected.
			HashSet<String> classOptions = new HashSet<>();
			for (String imageClass : model.getImageClasses())
				if (!classOptions.contains(imageClass))
					classOptions.add(imageClass);
			if (classOptions.size() < 2) {
				JOptionPane.showMessageDialog(_parentFrame, "There must be two or more unique class labels.");
				return;
			}

			// Show the refine model and compound selection UI
			RefineModelPane pane = new RefineModelPane(model);
			JDialog dialog = pane.constructDialog(_parentFrame);
			WindowStateAdapter sizeAdapter = new WindowStateAdapter();
			sizeAdapter.register(dialog, getClass().getSimpleName());
			dialog.setLocationRelativeTo(_parentFrame);
			// The dialog is modal, so setVisible blocks until it closes and the pane's result can
			// be read.
			dialog.setModal(true);
			dialog.setVisible(true);
			dialog.dispose();

			// Check whether the user confirmed the dialog
			if (pane.getReturnOption() != JOptionPane.OK_OPTION)
				return; // Exit if not OK

			// Pass the user's selcted settings to the CDataExporter to be used to
			// generate the analysis data
			RefinedCompareMultiImageModel refModel = pane.getRefinedModel();

			// Some versions of software don't support this method. If not supported,
			// treat as if we were actually passed the model without an analysis file source.
			try {
				// getMethod throws NoSuchMethodException when the method is absent. The direct
				// call below is therefore reached only when the running model class provides it.
				model.getClass().getMethod("getAnalysisFileSrc");
				sourceAnalysisFolder = model.getAnalysisFileSrc();
			} catch (NoSuchMethodException e) {
			}

			// Generate the analysis file
			try {
				CDataExporter exporter = new CDataExporter(refModel);
				String namePrefix = "AnalysisData";

				// The analysis folder name without ".gca" becomes the temp file prefix; "Run1.gca"
				// gives a file like Run1<random>.csv in the temp directory. createTempFile
				// requires a prefix of at least three characters, so "A.gca" gives A__<random>.csv.
				if (sourceAnalysisFolder != null)
					namePrefix = sourceAnalysisFolder.getName().replace(".gca", "");
				if (namePrefix.length() < 3)
					namePrefix += "___".substring(namePrefix.length());

				// This file outlives the method. After a successful launch it is kept until this
				// VM exits, so the launched program can read it; on any failure it is deleted at
				// once.
				tempFile = File.createTempFile(namePrefix, ".csv");
				exporter.exportCSV(tempFile);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(_parentFrame, "An error occured while exporting the analysis data.");
				LogUtil.log(Level.SEVERE, e);
				// tempFile is still null when createTempFile itself failed; tryToDelete accepts
				// null.
				tryToDelete(tempFile);
				return; // Analsyis data is not written, cannot run Investigator ML app
			}
		}

		// The plugin folder holding the Investigator ML app
		File parentFolder = new File(PluginManager.PLUGIN_FOLDER, pluginDesc.getParentFolderName());

		// Run the Investigator ML app
		Process process = runInvestigatorML(parentFolder, tempFile, sourceAnalysisFolder);

		// Confirm that the Investigator ML app was started: start ends right after launching it, so
		// the launcher is either still running or has exited without an error
		if (process != null && (process.isAlive() || process.exitValue() == 0)) {
			// Schedule the anlaysis data file for deletion
			if (tempFile != null)
				tempFile.deleteOnExit(); // Deleted on VM shutdown
		}
		else {
			// Inform user that running Investigator ML app has failed
			JOptionPane.showMessageDialog(_parentFrame,
					"An error occured while trying to run the Investigator ML program.");
			tryToDelete(tempFile);
		}
	}

	/**
	 * Launches through "cmd.exe /c start", so this runs only on Windows and does not wait for the
	 * program. "Investigator ML" is the window title argument of start. The jar is preferred when
	 * present and run with java found on the path; otherwise the exe is used. With a data file,
	 * its path is the first program argument. The analysis folder path is the second, empty unless
	 * it is an existing directory. Returns null when the process cannot be started.
	 */
	private static Process runInvestigatorML(File parentFolder, File dataFile, File sourceAnalysisFolder) {
		File jarFile = new File(parentFolder, "InvestigatorML.jar");
		File exeFile = new File(parentFolder, "InvestigatorML.exe");
		String sourceAnalysisFolderName = "";

		// If we have a source analsyis folder, get its name
		if (sourceAnalysisFolder != null && sourceAnalysisFolder.isDirectory())
			sourceAnalysisFolderName = sourceAnalysisFolder.getAbsolutePath();

		// Prepare the command to run the Investigator ML app
		String[] cmds = null;
		if (dataFile != null) {
			if (jarFile.exists())
				cmds = new String[] { "cmd.exe", "/c", "start", "Investigator ML", "java", "-jar",
						jarFile.getAbsolutePath(), dataFile.getAbsolutePath(), sourceAnalysisFolderName };
			else
				cmds = new String[] { "cmd.exe", "/c", "start", "Investigator ML", exeFile.getAbsolutePath(),
						dataFile.getAbsolutePath(), sourceAnalysisFolderName };
		}
		else {
			if (jarFile.exists())
				cmds = new String[] { "cmd.exe", "/c", "start", "Investigator ML", "java", "-jar",
						jarFile.getAbsolutePath() };
			else
				cmds = new String[] { "cmd.exe", "/c", "start", "Investigator ML", exeFile.getAbsolutePath() };
		}

		// Run the command in the plugin folder with no wait
		Process process = null;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(cmds);
			processBuilder.directory(parentFolder);
			process = processBuilder.start();
		} catch (IOException e) {
			LogUtil.log(Level.SEVERE, e);
		}
		return process;
	}

	/**
	 * Finds the descriptor whose specification parameter is this class's fully qualified name.
	 * Returns null when none matches or the descriptors cannot be read.
	 */
	private PluginDescriptor getPluginDescriptor() {
		PluginDescriptor pluginDesc = null;
		try {
			List<PluginDescriptor> descriptors = PluginManager.getAllDescriptors();
			for (PluginDescriptor descriptor : descriptors) {
				// If we have the correct plugin descriptor
				if (getClass().getName().equals(descriptor.getSpecificationParameter())) {
					pluginDesc = descriptor;
					break;
				}
			}
		} catch (IOException e) {
			LogUtil.log(Level.SEVERE, e);
			pluginDesc = null;
		}

		return pluginDesc;
	}

	private void tryToDelete(File file) {
		try {
			if (file != null && file.exists())
				file.delete();
		} catch (Exception e) {
		}
	}

	// INTERFACE: ToolRunnable =============================================

	@Override
	public void setParentWindow(Window window) {
		// Only a JFrame is accepted, because getParentModel reads its content pane. run requires
		// this to have been called first.
		if (window instanceof JFrame)
			_parentFrame = (JFrame) window;
		else
			throw new IllegalArgumentException("Argument must be a JFrame.");
	}

	@Override
	public void dispose() {
		_parentFrame = null;
	}

	@Override
	public boolean requestClose(PluginManager.PluginClassLoader classLoader) {
		// Releases the frame reference before the default close handling runs.
		dispose();
		return ToolRunnable.super.requestClose(classLoader);
	}

	// HELPER METHODS =========================================================

	private CompareMultiImageModel getParentModel() {
		// A model is found only when the content pane holds a single CompareMultiImageUI.
		// Otherwise run launches the program without a data file.
		Container contentPane = _parentFrame.getContentPane();
		if (contentPane.getComponentCount() == 1) {
			Component contentPaneComponent = contentPane.getComponent(0);
			if (contentPaneComponent instanceof CompareMultiImageUI) {
				CompareMultiImageUI parentUI = (CompareMultiImageUI) contentPaneComponent;
				return parentUI.getModel();
			}
		}

		// However we got here, we don't have a model to work with
		return null;
	}

}
