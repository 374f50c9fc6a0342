// Stand-in for the host program: a frame showing the comparison of the analysis folder given
// as the first argument, with a Tools menu that loads and runs each plug-in's tool.
package com.gcimage;

import com.gcimage.common.util.LogUtil;
import com.gcimage.compare.CompareMultiImageModel;
import com.gcimage.compare.CompareMultiImageUI;
import com.gcimage.plugin.PluginDescriptor;
import com.gcimage.plugin.PluginManager;
import com.gcimage.toolbox.ToolRunnable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class GCImage {
	// CLASSES ================================================================

	public static class Version {
		private static boolean _hrmsEdition;

		public static boolean isHRMSEdition() {
			return _hrmsEdition;
		}

		// For tests only: this stand-in host is not the HRMS edition.
		public static void setHRMSEdition(boolean hrmsEdition) {
			_hrmsEdition = hrmsEdition;
		}
	}

	// METHODS ================================================================

	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame("GCImage");
		if (args.length > 0)
			frame.getContentPane().add(new CompareMultiImageUI(new CompareMultiImageModel(new File(args[0]))));

		PluginManager.PluginClassLoader loader = new PluginManager.PluginClassLoader(GCImage.class.getClassLoader());
		List<ToolRunnable> tools = new ArrayList<>();
		JMenu menu = new JMenu("Tools");
		for (PluginDescriptor descriptor : PluginManager.getAllDescriptors()) {
			JMenuItem item = menu.add(descriptor.getParentFolderName());
			item.addActionListener(e -> {
				try {
					ToolRunnable tool = (ToolRunnable) loader.loadClass(descriptor.getSpecificationParameter())
							.getDeclaredConstructor().newInstance();
					tools.add(tool);
					tool.setParentWindow(frame);
					tool.run();
				} catch (ReflectiveOperationException ex) {
					LogUtil.log(Level.SEVERE, ex);
				}
			});
		}
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);

		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				for (ToolRunnable tool : tools)
					tool.requestClose(loader);
				frame.dispose();
			}
		});
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
