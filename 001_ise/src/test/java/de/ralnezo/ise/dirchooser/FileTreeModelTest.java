/*
 * Builds the directory tree over a temporary home holding three folders and one file. It checks
 * that only the folders are listed, sorted by name, and that a child is found through a newly
 * built equal node.
 */
package de.ralnezo.ise.dirchooser;

import de.ralnezo.ise.TemporaeresHome;

import java.io.File;

import javax.swing.tree.TreeModel;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;

/**
 * Der Verzeichnisbaum des DirChooser, dessen Wurzel das Home-Verzeichnis ist.
 */
public class FileTreeModelTest {

	@Rule
	public TemporaeresHome tmp = new TemporaeresHome();

	@Test
	public void listetUnterordnerSortiertUndFindetIndexEinesKindes() throws Exception {
		tmp.newFolder("beta");
		tmp.newFolder("alpha");
		tmp.newFolder("gamma");
		tmp.newFile("datei.txt");

		ZvDateiTableFileTree tree = new ZvDateiTableFileTree(e -> { });
		TreeModel model = tree.getModel();
		Object root = model.getRoot();

		Assert.assertEquals(3, model.getChildCount(root));
		Assert.assertEquals("alpha", model.getChild(root, 0).toString());
		Assert.assertEquals("beta", model.getChild(root, 1).toString());
		Assert.assertEquals("gamma", model.getChild(root, 2).toString());

		// Ein neu gebauter Knoten derselben Datei wird gefunden, ein fremder nicht
		Assert.assertEquals(2, model.getIndexOfChild(root, tree.new FileSystemTreeNode(new File(tmp.getRoot(), "gamma"))));
		// The file is not among the children, so the search runs to the end and returns -1.
		Assert.assertEquals(-1, model.getIndexOfChild(root, tree.new FileSystemTreeNode(new File(tmp.getRoot(), "datei.txt"))));
	}
}
