/*
 * Renders each directory-tree node with its text and a folder icon, opened when expanded and
 * closed otherwise.
 */
package de.ralnezo.ise.dirchooser;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeigt jeden Knoten des Verzeichnisbaums mit Ordner-Icon und dem Text des Knotens.
 */
public class FileTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Leaf is passed as false, so the base renderer handles every node as a folder.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, false, row, hasFocus);
		setIcon(expanded ? getOpenIcon() : getClosedIcon());
		return this;
	}
}
