package de.ralnezo.ise.dirchooser;

import de.ralnezo.ise.sprache.Msg;

import javax.swing.tree.DefaultTreeModel;

/**
 * Modell des Verzeichnisbaums. Die Knoten liefern ihre Kinder selbst aus dem Dateisystem.
 * FileSystemTreeNode.getChildAt baut bei jedem Aufruf einen neuen Knoten ohne Parent; der Index
 * eines Kindes wird deshalb ueber equals (gleiche Datei) gesucht, nicht ueber die Identitaet.
 */
public class FileTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	public FileTreeModel(ZvDateiTableFileTree.FileSystemTreeNode root) {
		super(root);
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == null || child == null) {
			return -1;
		}
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		System.err.println(Msg.NODE_OHNE_PARENT.get() + child);
		return -1;
	}
}
