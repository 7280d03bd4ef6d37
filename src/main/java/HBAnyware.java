/*
 * Builds the main window from one discovery made in the constructor: a tree of the hosts and what
 * they hold on the left, and on the right a panel refilled whenever the tree selection or the
 * display mode changes. The menu sets the display mode, toggles host grouping (which rebuilds the
 * tree), opens the firmware download dialog on the selected adapter or port, and opens help. Each
 * rebuild replaces the tree model and reselects a node. That selection drives showSelectedPanel,
 * which also enables the download item only for adapters and ports.
 */
import java.awt.EventQueue;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The application frame: the tree of what discovery found, and beside it the panel of the
 * selected node.
 */
public class HBAnyware extends HbanywareFrame {

   private RmStub rmapi;
   /**
    * Discovered once, in the constructor; every tree rebuild and summary uses this same list and
    * its objects, which is what lets a selection be matched across rebuilds.
    */
   private List<Host> hosts;
   /** 0 adapter view, 1 fabric view, 2 LUN view */
   private int currentDisplayMode = 0;
   private boolean hostGroupingEnabled = false;
   private DefaultMutableTreeNode rootNode;
   private JTree tree = new JTree();
   private JSplitPane splitPane;
   private JMenuItem downloadItem = new JMenuItem("Download Firmware...");
   private DiscoverySummaryTemplate discoverySummaryTemplate;
   private HostTemplate hostTemplate;

   public HBAnyware(RmStub rmapi) {
      this.rmapi = rmapi;
      hosts = rmapi.RmDiscoverHosts();
      discoverySummaryTemplate = new DiscoverySummaryTemplate(false, this, rmapi);
      hostTemplate = new HostTemplate(false, this, rmapi);

      setTitle("HBA Management Console");
      setDefaultCloseOperation(EXIT_ON_CLOSE);
      setJMenuBar(createMenuBar());
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.addTreeSelectionListener(e -> showSelectedPanel());
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JPanel());
      getContentPane().add(splitPane);
      // The selection listener, splitPane and both templates must exist before this call, because
      // selecting the root fires showSelectedPanel, which uses them to show the summary at once.
      buildTree();
      pack();
   }

   private JMenuBar createMenuBar() {
      JMenu view = new JMenu("View");
      ButtonGroup modes = new ButtonGroup();
      String[] modeNames = { "Adapter View", "Fabric View", "LUN View" };
      for (int mode = 0; mode < modeNames.length; mode++) {
         // A fresh copy for each loop pass, because the lambda needs an effectively final value.
         int displayMode = mode;
         JRadioButtonMenuItem item = new JRadioButtonMenuItem(modeNames[mode], mode == currentDisplayMode);
         item.addActionListener(e -> {
            currentDisplayMode = displayMode;
            // The tree selection does not change here, so the panel is filled anew for the new
            // mode directly.
            showSelectedPanel();
         });
         modes.add(item);
         view.add(item);
      }
      view.addSeparator();
      JCheckBoxMenuItem grouping = new JCheckBoxMenuItem("Host Grouping", hostGroupingEnabled);
      grouping.addActionListener(e -> {
         hostGroupingEnabled = grouping.isSelected();
         buildTree();
      });
      view.add(grouping);

      JMenu firmware = new JMenu("Firmware");
      downloadItem.addActionListener(e ->
         new DownloadDialog(this, getCurrentlySelectedNode().getUserObject(), rmapi).setVisible(true));
      firmware.add(downloadItem);

      JMenu help = new JMenu("Help");
      JMenuItem contents = new JMenuItem("Contents");
      contents.addActionListener(e -> new Help(this, rmapi, false));
      help.add(contents);

      JMenuBar menuBar = new JMenuBar();
      menuBar.add(view);
      menuBar.add(firmware);
      menuBar.add(help);
      return menuBar;
   }

   /**
    * Builds the tree anew from the discovered hosts: root, host groups when grouping is on, hosts,
    * adapters, ASICs on a multi-ASIC adapter, ports, vports. The selected element stays selected
    * when it is still in the tree, else the root is.
    */
   private void buildTree() {
      // Read before the model is replaced; on the first call nothing is selected yet, so the root
      // ends up selected.
      DefaultMutableTreeNode selected = getCurrentlySelectedNode();
      rootNode = new DefaultMutableTreeNode("Discovered Elements");
      Map<String, DefaultMutableTreeNode> groupNodes = new HashMap<String, DefaultMutableTreeNode>();
      for (Host host : hosts) {
         DefaultMutableTreeNode hostNode = new DefaultMutableTreeNode(host);
         if (hostGroupingEnabled)
            groupNodes.computeIfAbsent(host.hostGroup, group -> addChild(rootNode, group)).add(hostNode);
         else
            rootNode.add(hostNode);
         for (HbaInfo adapter : host.adapters) {
            DefaultMutableTreeNode adapterNode = addChild(hostNode, adapter);
            Map<Integer, DefaultMutableTreeNode> asicNodes = new HashMap<Integer, DefaultMutableTreeNode>();
            for (PortInfo port : adapter.ports) {
               DefaultMutableTreeNode portNode = new DefaultMutableTreeNode(port);
               if (adapter.isMultiAsic())
                  asicNodes.computeIfAbsent(port.asic, asic -> addChild(adapterNode, "ASIC " + asic)).add(portNode);
               else
                  adapterNode.add(portNode);
               for (VportInfo vport : port.vports)
                  addChild(portNode, vport);
            }
         }
      }
      tree.setModel(new DefaultTreeModel(rootNode));
      // getRowCount is read on each pass and grows as rows expand, so the nested rows below are
      // reached and expanded too.
      for (int row = 0; row < tree.getRowCount(); row++)
         tree.expandRow(row);

      TreePath path = new TreePath(rootNode);
      for (Enumeration<?> e = rootNode.depthFirstEnumeration(); selected != null && e.hasMoreElements();) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
         // Nodes are new on every rebuild, but user objects are the same objects from hosts, so
         // matching is by identity; the depth-first walk keeps the last match.
         if (node.getUserObject() == selected.getUserObject())
            path = new TreePath(node.getPath());
      }
      // The new path holds new nodes, so setting it fires the selection listener, which refills
      // the right panel.
      tree.setSelectionPath(path);
   }

   private static DefaultMutableTreeNode addChild(DefaultMutableTreeNode parent, Object userObject) {
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(userObject);
      parent.add(child);
      return child;
   }

   /** Shows the panel of the selected node, filled anew: the summary for the root, a host's panel */
   private void showSelectedPanel() {
      DefaultMutableTreeNode node = getCurrentlySelectedNode();
      Object selected = node == null ? null : node.getUserObject();
      // Any node other than the root or a host, and no selection at all, gets this empty panel.
      JPanel panel = new JPanel();
      // Compared by identity with the current root; the summary is recomputed from hosts on every
      // such selection.
      if (node == rootNode) {
         discoverySummaryTemplate.fillOutForm(new DiscoverySummary(hosts));
         panel = discoverySummaryTemplate;
      }
      else if (selected instanceof Host) {
         hostTemplate.fillOutForm((Host)selected);
         panel = hostTemplate;
      }
      downloadItem.setEnabled(selected instanceof HbaInfo || selected instanceof PortInfo);
      // Kept and restored so that swapping the right component leaves the divider where it was.
      int dividerLocation = splitPane.getDividerLocation();
      splitPane.setRightComponent(panel);
      splitPane.setDividerLocation(dividerLocation);
   }

   public int getCurrentDisplayMode() {
      return currentDisplayMode;
   }

   public DefaultMutableTreeNode getRootNode() {
      return rootNode;
   }

   public boolean isHostGroupingEnabled() {
      return hostGroupingEnabled;
   }

   public DefaultMutableTreeNode getCurrentlySelectedNode() {
      return (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
   }

   public static void main(String[] args) {
      // The frame, the discovery and the tree are all built on the event thread.
      EventQueue.invokeLater(() -> new HBAnyware(new RmStub()).setVisible(true));
   }
}
