/*
 * Shows the directory tree under the user's home directory as a JTree, listing subdirectories only
 * when a node is asked for its children. createTreePathFor and getTreePath turn a path string into
 * a TreePath by building a fresh node for the file and each ancestor. These nodes match the
 * model's own nodes because node equality compares the wrapped File objects. Every expand or
 * collapse records the expanded paths and selection, and reload rebuilds the model and replays
 * that record through restoreExpandedState.
 */
package de.ralnezo.ise.dirchooser;

import de.ralnezo.ise.sprache.Msg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ZvDateiTableFileTree extends JTree {

  private static final long serialVersionUID = 1L;
  private FileTreeModel model;
  /**
   * Enumeration from getExpandedDescendants; it can be read only once, so restoreExpandedState
   * copies it into expandedPathsCache on first use.
   */
  private Enumeration expandedPathsStored;
  private TreePath selectedPathStored;
  /**
   * Replayable copy of expandedPathsStored; set to null on every save so the next restore refills
   * it from the new enumeration.
   */
  private Vector expandedPathsCache;

  /**
   * The model is rooted at the home directory, and the listener passed in receives all selection
   * changes of this tree.
   */
  public ZvDateiTableFileTree(TreeSelectionListener treeSelectionListener) {
    File homeDir = FileSystemView.getFileSystemView().getHomeDirectory();
    buildTreeModelAccordingToDirectoryStructure(homeDir, this);
    setCellRenderer(new FileTreeRenderer());
    addTreeSelectionListener(treeSelectionListener);
  }


  /**
   * Builds, expands, selects and scrolls to the path for a file; the path building is the same as
   * in getTreePath.
   */
  public void createTreePathFor(String path) {
    File file = new File(path);

    List<FileSystemTreeNode> fileSystemNodes = new ArrayList<FileSystemTreeNode>();
    List<FileSystemTreeNode> walkedNodes = new ArrayList<FileSystemTreeNode>();

    fileSystemNodes.add(new FileSystemTreeNode(file));

    // Collects the file followed by each ancestor up to the file-system top, so for "X/a/b" the
    // list holds b, a, X.
    while (file.getParentFile() != null) {
      fileSystemNodes.add(new FileSystemTreeNode(file = file.getParentFile()));
    }

    FileSystemTreeNode tempNode = fileSystemNodes.get(fileSystemNodes.size() - 1);
    // A node without a parent is the only element of its own getPath, so this is the display name
    // of the file-system top.
    String stringRootTempNode = tempNode.getPath()[0].toString();
    FileSystemTreeNode node = (FileSystemTreeNode) model.getRoot();

    // When the model root has a different name, it is not the file-system top, so the link between
    // them is looked up below the root.
    if (!stringRootTempNode.equalsIgnoreCase(node.getPath()[0].toString())) {
      walkedNodes = walk(model, node, stringRootTempNode);

      // Walked nodes are added in reverse; entries named like the file-system top are skipped
      // because that node is already in the list.
      for (int i = walkedNodes.size() - 1; i > -1; i--) {
        if (walkedNodes.get(i) != null && !walkedNodes.get(i).getPath()[0].toString().equalsIgnoreCase(stringRootTempNode)) {
          fileSystemNodes.add(walkedNodes.get(i));
        }
      }

      fileSystemNodes.add(node);
    }

    // The list ran from the file upward, and a TreePath must start at the root, so it is reversed:
    // root, link, X, a, b.
    Collections.reverse(fileSystemNodes);

    TreePath treePath = new TreePath(fileSystemNodes.toArray());

    // Goes through the overridden expandPath, so the expanded state is saved as a side effect.
    expandPath(treePath);
    setSelectionPath(treePath);
    scrollPathToVisible(treePath);
  }

  public TreePath getTreePath(String path) {
    File file = new File(path);

    List<FileSystemTreeNode> fileSystemNodes = new ArrayList<FileSystemTreeNode>();
    List<FileSystemTreeNode> walkedNodes = new ArrayList<FileSystemTreeNode>();

    fileSystemNodes.add(new FileSystemTreeNode(file));

    while (file.getParentFile() != null) {
      fileSystemNodes.add(new FileSystemTreeNode(file = file.getParentFile()));
    }

    FileSystemTreeNode tempNode = fileSystemNodes.get(fileSystemNodes.size() - 1);
    String stringRootTempNode = tempNode.getPath()[0].toString();
    FileSystemTreeNode node = (FileSystemTreeNode) model.getRoot();

    if (!stringRootTempNode.equalsIgnoreCase(node.getPath()[0].toString())) {
      walkedNodes = walk(model, node, stringRootTempNode);

      for (int i = walkedNodes.size() - 1; i > -1; i--) {
        if (walkedNodes.get(i) != null && !walkedNodes.get(i).getPath()[0].toString().equalsIgnoreCase(stringRootTempNode)) {
          fileSystemNodes.add(walkedNodes.get(i));
        }
      }

      fileSystemNodes.add(node);
    }

    Collections.reverse(fileSystemNodes);

    return new TreePath(fileSystemNodes.toArray());
  }

  /**
   * Searches only the first two levels below parent for a node named stringRootTempNode and
   * returns the match alone, or its parent followed by the match; the list is empty when nothing
   * matches. Reading child counts lists directories on disk.
   */
  private List walk(TreeModel model, Object parent, String stringRootTempNode) {

    int childCount = model.getChildCount(parent);
    List<FileSystemTreeNode> fileSystemNodes = new ArrayList<FileSystemTreeNode>();
    FileSystemTreeNode child = null;
    FileSystemTreeNode childChild = null;

    for (int i = 0; i < childCount; i++) {
      child = (FileSystemTreeNode) model.getChild(parent, i);

      if (child.getPath()[0].toString().equalsIgnoreCase(stringRootTempNode)) {
        fileSystemNodes.add(child);

        return fileSystemNodes;
      } else if (fileSystemNodes.size() == 0) {
        int childChildCount = model.getChildCount(child);

        for (int k = 0; k < childChildCount; k++) {
          childChild = (FileSystemTreeNode) model.getChild(child, k);

          if (childChild.getPath()[0].toString().equalsIgnoreCase(stringRootTempNode)) {
            fileSystemNodes.add(child);
            fileSystemNodes.add(childChild);
            break;
          }
        }
      }
    }

    return fileSystemNodes;
  }


  public void saveExpandedState() {
    // Must run on every expansion change, because the JTree forgets its expanded paths when
    // setModel installs a new model.
    expandedPathsStored = getExpandedDescendants(new TreePath(model.getRoot()));
    selectedPathStored = getSelectionModel().getSelectionPath();
    expandedPathsCache = null;
  }

  public void restoreExpandedState() {
    if (expandedPathsStored != null) {
      Enumeration paths = expandedPathsStored;

      if (expandedPathsCache == null) {
        expandedPathsCache = new Vector();
        while (paths.hasMoreElements()) {
          expandedPathsCache.add(paths.nextElement());
        }
      }

      // Uses expandPathSuper instead of expandPath, so that replaying does not save the state
      // again and overwrite the record being replayed.
      for (int i = 0; i < expandedPathsCache.size(); i++) {
        TreePath tmpPath = (TreePath) expandedPathsCache.elementAt(i);
        expandPathSuper(tmpPath);
      }
    }

    if (selectedPathStored != null) {
      getSelectionModel().setSelectionPath(selectedPathStored);
    }
  }

  public void expandPathSuper(TreePath path) {
    super.expandPath(path);
  }

  /**
   * The stored paths hold nodes of the old model; they still apply to the new one because node
   * equality compares Files.
   */
  public void reload() {
    File homeDir = FileSystemView.getFileSystemView().getHomeDirectory();
    model = new FileTreeModel(new FileSystemTreeNode(homeDir));
    setModel(model);
    model.reload();
    restoreExpandedState();
  }


  @Override
  public void expandPath(TreePath path) {
    super.expandPath(path);
    saveExpandedState();
  }

  @Override
  public void collapsePath(TreePath path) {
    super.collapsePath(path);
    saveExpandedState();
  }

  private void buildTreeModelAccordingToDirectoryStructure(File file, JTree tree) {
    model = new FileTreeModel(new FileSystemTreeNode(file));
    tree.setModel(model);
  }


  /**
   * Tree node that wraps a File and reads its subdirectories from disk when asked. getChildAt
   * returns a new node on each call.
   */
  public class FileSystemTreeNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;
    /**
     * Weak, so the listing may be garbage-collected and is then read again on the next call.
     */
    WeakReference<File[]> cachedFilesReference;
    File[] subDirs;

    public FileSystemTreeNode(File file) {
      setUserObject(file);
    }

    @Override
    public int getChildCount() {
      try {
        if (cachedFilesReference == null || cachedFilesReference.get() == null) {
          // listFiles yields null for an unreadable directory; the resulting exception is
          // swallowed and no listing is cached.
          File[] files = ((File) getUserObject()).listFiles();
          List<File> fileList = new ArrayList<File>();

          // Only the first 3000 entries are examined, files included, so a large directory may
          // show fewer subdirectories.
          for (int i = 0; i < Math.min(3000, files.length); i++) {
            if (files[i].isDirectory()) {
              fileList.add(files[i]);
            }
          }

          files = fileList.toArray(new File[fileList.size()]);
          cachedFilesReference = new WeakReference<File[]>(files);
        }
      } catch (Exception e) {
      }

      try {
        // Returns 0 whenever no listing is held, for example after a failed read.
        return cachedFilesReference.get().length;
      } catch (Exception e) {
        return 0;
      }
    }

    @Override
    public TreeNode getChildAt(int index) {
      try {
        if (cachedFilesReference != null && cachedFilesReference.get() != null) {
          File[] files = cachedFilesReference.get();
          // Sorts the cached array in place, so an index refers to sorted position; the count from
          // getChildCount is the same either way.
          Arrays.sort(files);

          return new FileSystemTreeNode(files[index]);
        } else {
          File[] files = ((File) getUserObject()).listFiles();
          List<File> fileList = new ArrayList<File>();

          for (int i = 0; i < Math.min(3000, files.length); i++) {
            if (files[i].isDirectory()) {
              fileList.add(files[i]);
            }
          }

          files = fileList.toArray(new File[fileList.size()]);
          cachedFilesReference = new WeakReference<File[]>(files);
          Arrays.sort(files);

          return new FileSystemTreeNode(files[index]);
        }
      } catch (Exception e) {
        // An out-of-range index or an unreadable directory ends here, and a node holding null is
        // returned instead of throwing.
        System.out.println(Msg.FEHLER_TABLE_FILTER_TREE_1.get() + index);

        return new FileSystemTreeNode(null);
      }
    }

    @Override
    public boolean isLeaf() {
      // Decided by isDirectory alone, so an empty or unreadable directory still shows as
      // expandable; the node holding null from the getChildAt fallback is a leaf.
      File file = (File) getUserObject();
      return file == null || !file.isDirectory();
    }

    @Override
    public String toString() {
      File file = (File) getUserObject();
      String fileName = "";

      try {
        fileName = file.getName();
      } catch (Exception e) {
        System.out.println(e + ": " + getUserObject());
      }

      // A drive root has an empty name, so its path is shown instead.
      if ("".equals(fileName) && FileSystemView.getFileSystemView().isDrive(file)) {
        fileName = file.getPath();
      }

      return fileName;
    }

    @Override
    public boolean equals(Object obj) {
      return getUserObject().equals(((DefaultMutableTreeNode) obj).getUserObject());
    }

    @Override
    public int hashCode() {
      // Returns 0 for a node holding null, which matches that node being unequal to File-backed
      // nodes.
      int code = 0;

      try {
        code = getUserObject().hashCode();
      } catch (Exception e) {
        System.out.println(Msg.FEHLER_TABLE_FILTER_TREE_2.get());
      }

      return code;
    }
  }
}
