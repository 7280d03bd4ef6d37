import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Drives the program's windows on the event thread, as a user's clicks do. */
class Gui {

   static <T> T onEdt(Callable<T> call) throws Exception {
      AtomicReference<T> result = new AtomicReference<T>();
      SwingUtilities.invokeAndWait(() -> {
         try {
            result.set(call.call());
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      return result.get();
   }

   /** The frame as main() starts it, on the sample network */
   static HBAnyware start(RmStub rmapi) throws Exception {
      return onEdt(() -> new HBAnyware(rmapi));
   }

   /** Selects the tree node that shows the given text, and returns its user object */
   static Object select(HBAnyware frame, String text) throws Exception {
      return onEdt(() -> {
         for (Enumeration<?> e = frame.getRootNode().depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (node.toString().equals(text)) {
               components(frame, JTree.class).get(0).setSelectionPath(new TreePath(node.getPath()));
               return node.getUserObject();
            }
         }
         throw new AssertionError("no tree node " + text);
      });
   }

   /** Puts each child of the selected tree node under a grouping node of its own */
   static void groupSelectedChildren(HBAnyware frame) throws Exception {
      onEdt(() -> {
         DefaultMutableTreeNode node = frame.getCurrentlySelectedNode();
         for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            DefaultMutableTreeNode group = new DefaultMutableTreeNode("Group " + i);
            node.insert(group, i);
            group.add(child);
         }
         return null;
      });
   }

   static void clickMenu(HBAnyware frame, String text) throws Exception {
      onEdt(() -> {
         menuItem(frame, text).doClick();
         return null;
      });
   }

   static JMenuItem menuItem(HBAnyware frame, String text) {
      for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
         for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents())
            if (item instanceof JMenuItem && ((JMenuItem)item).getText().equals(text))
               return (JMenuItem)item;
      throw new AssertionError("no menu item " + text);
   }

   /** The text of the shown label that follows the shown label with the given text, or null */
   static String valueOf(Container container, String label) throws Exception {
      return onEdt(() -> {
         List<JLabel> labels = components(container, JLabel.class);
         labels.removeIf(l -> !shown(l));
         for (int i = 0; i < labels.size() - 1; i++)
            if (labels.get(i).getText().trim().equals(label))
               return labels.get(i + 1).getText();
         return null;
      });
   }

   /** Whether the component and each container up to its window are set visible */
   private static boolean shown(Component c) {
      for (; c != null && !(c instanceof Window); c = c.getParent())
         if (!c.isVisible())
            return false;
      return true;
   }

   static <T> List<T> components(Container container, Class<T> type) {
      List<T> found = new ArrayList<T>();
      for (Component c : container.getComponents()) {
         if (type.isInstance(c))
            found.add(type.cast(c));
         if (c instanceof Container)
            found.addAll(components((Container)c, type));
      }
      return found;
   }
}
