package plugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** A comparison folder for the tests, and helpers that find and use the dialogs it opens. */
class Fixtures {
	/**
	 * Writes dir/Run1.gca/compare.csv: images A1, A2 (class A) and B1, B2 (class B); blob compounds
	 * c1, c2 with the statistics Volume and Peak, area compounds r1, r2 with Volume and Percent. A
	 * value is 1000 * type + 100 * statistic + 10 * image + compound, each counted from 1.
	 */
	static File writeComparison(File dir) throws IOException {
		File folder = new File(dir, "Run1.gca");
		folder.mkdirs();
		String[] images = { "A1", "A2", "B1", "B2" };
		String[][] statistics = { { "Volume", "Peak" }, { "Volume", "Percent" } };
		StringBuilder csv = new StringBuilder("image,class,type,compound,statistic,value\n");
		for (int i = 1; i <= 4; i++)
			for (int type = 1; type <= 2; type++)
				for (int compound = 1; compound <= 2; compound++)
					for (int s = 1; s <= 2; s++)
						csv.append(images[i - 1] + "," + images[i - 1].charAt(0) + "," + type + ","
								+ (type == 1 ? "c" : "r") + compound + "," + statistics[type - 1][s - 1] + ","
								+ (1000 * type + 100 * s + 10 * i + compound) + "\n");
		Files.writeString(new File(folder, "compare.csv").toPath(), csv);
		return folder;
	}

	/** Waits up to ten seconds for a showing dialog with this title. */
	static JDialog waitForDialog(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
					return (JDialog) window;
			Thread.sleep(100);
		}
		throw new AssertionError("No dialog " + title);
	}

	/** The components of this type under the container, in layout order. */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	/** Clicks the button with this text on the event thread. */
	static void click(Container container, String text) throws Exception {
		for (AbstractButton button : find(container, AbstractButton.class))
			if (text.equals(button.getText()))
				SwingUtilities.invokeAndWait(button::doClick);
	}
}
