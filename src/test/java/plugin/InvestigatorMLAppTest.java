/*
 * Runs the tool as the host would, with a parent frame, and checks the log that appears under the
 * plug-in folder. With the HRMS edition and a comparison panel in the frame, the tool shows its
 * dialog, and after OK the log holds the exported CSV path and the analysis folder as arguments,
 * followed by CSV text. With no panel, the log shows no arguments. Without the edition, or on
 * Cancel, no log appears.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gcimage.GCImage;
import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.CompareMultiImageUI;
import com.gcimage.plugin.PluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InvestigatorMLAppTest {
	static final File LOG = new File(PluginManager.PLUGIN_FOLDER, "InvestigatorML/InvestigatorML.log");

	@TempDir
	File _dir;
	JFrame _frame = new JFrame();
	InvestigatorMLApp _app = new InvestigatorMLApp();

	@BeforeEach
	void setUp() {
		// Removed first so that any log found later was written during this test.
		LOG.delete();
		GCImage.Version.setHRMSEdition(true);
		_app.setParentWindow(_frame);
	}

	@AfterEach
	void tearDown() {
		GCImage.Version.setHRMSEdition(false);
		_frame.dispose();
	}

	@Test
	void exportsChosenImagesAndStartsTheProgramWithThem() throws Exception {
		File folder = Fixtures.writeComparison(_dir);
		_frame.add(new CompareMultiImageUI(new CompareMultiImageModel(folder)));
		// Runs on another thread so this one can find and click the dialog the tool shows; get
		// then waits for run to end.
		CompletableFuture<Void> run = CompletableFuture.runAsync(_app);
		JDialog dialog = Fixtures.waitForDialog("Investigator ML");
		Fixtures.click(dialog, "Add All");
		Fixtures.click(dialog, "OK");
		run.get(10, TimeUnit.SECONDS);

		String log = waitForLog();
		// The first log line holds the arguments: a CSV path with no spaces whose file name ends
		// in Run1, optional digits and .csv, then the folder's absolute path; the CSV header
		// follows on the next line.
		assertTrue(log.matches("(?s)args: \\S+Run1\\d*\\.csv " + folder.getAbsolutePath() + "\nNAME,CLASS,.*"), log);
		for (String image : new String[] { "A1,A,", "A2,A,", "B1,B,", "B2,B," })
			assertTrue(log.contains("\n" + image), log);
	}

	@Test
	void startsTheProgramWithoutDataWhenNoComparisonIsOpen() throws Exception {
		_app.run();
		assertEquals("args: \n", waitForLog());
	}

	@Test
	void startsNothingWithoutTheEditionOrOnCancel() throws Exception {
		GCImage.Version.setHRMSEdition(false);
		CompletableFuture<Void> run = CompletableFuture.runAsync(_app);
		JDialog message = Fixtures.waitForDialog("Error");
		assertTrue(Fixtures.find(message, JOptionPane.class).get(0).getMessage().toString().contains("HRMS"));
		Fixtures.click(message, "OK");
		run.get(10, TimeUnit.SECONDS);

		GCImage.Version.setHRMSEdition(true);
		_frame.add(new CompareMultiImageUI(new CompareMultiImageModel(Fixtures.writeComparison(_dir))));
		run = CompletableFuture.runAsync(_app);
		Fixtures.click(Fixtures.waitForDialog("Investigator ML"), "Cancel");
		run.get(10, TimeUnit.SECONDS);
		// Gives any late start time to write its log before the test asserts that none exists.
		Thread.sleep(1000);
		assertFalse(LOG.exists());
	}

	@Test
	void acceptsOnlyAFrameAsParent() {
		assertThrows(IllegalArgumentException.class, () -> _app.setParentWindow(new JWindow()));
	}

	/** Waits up to ten seconds for the stand-in program's log. */
	private static String waitForLog() throws Exception {
		for (int i = 0; i < 100 && !LOG.exists(); i++)
			Thread.sleep(100);
		// Once the file exists, a short wait lets the writing finish before it is read.
		Thread.sleep(200);
		return Files.readString(LOG.toPath());
	}
}
