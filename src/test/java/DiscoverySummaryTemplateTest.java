/*
 * Checks the totals that the root's summary panel shows for the sample network of a plain RmStub.
 * It covers the three display modes, host grouping switched on and off, and grouping nodes
 * inserted into the tree by hand. Each test starts its own frame, and close disposes of it on the
 * event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class DiscoverySummaryTemplateTest {

   private HBAnyware frame;

   @After
   public void close() throws Exception {
      Gui.onEdt(() -> { frame.dispose(); return null; });
   }

   @Test
   public void rootShowsTheSampleNetworkInEachDisplayMode() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.select(frame, "Discovered Elements");
      assertEquals("5", Gui.valueOf(frame, "Hosts:"));
      assertEquals("5", Gui.valueOf(frame, "Adapters:"));
      assertEquals("10", Gui.valueOf(frame, "Physical Ports:"));
      assertEquals("10", Gui.valueOf(frame, "FC Functions:"));
      assertEquals("25", Gui.valueOf(frame, "FC Targets:"));
      // Null means that no shown label reads "VPorts:" in the adapter view.
      assertNull(Gui.valueOf(frame, "VPorts:"));

      Gui.clickMenu(frame, "Fabric View");
      assertEquals("2", Gui.valueOf(frame, "Fabrics:"));
      // label2 is renamed with the FC_FUNCTIONS constant in this mode
      assertEquals("10", Gui.valueOf(frame, "FC Functions:"));
      assertEquals("25", Gui.valueOf(frame, "FC Targets:"));

      Gui.clickMenu(frame, "LUN View");
      assertEquals("5", Gui.valueOf(frame, "Hosts:"));
      assertEquals("3", Gui.valueOf(frame, "VPorts:"));
   }

   @Test
   public void vportsAreCountedWithHostGroupingOnAndOff() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.clickMenu(frame, "LUN View");
      Gui.clickMenu(frame, "Host Grouping");
      // With grouping on, the root's first child is a group node rather than a host, so the vport
      // count must not depend on the tree's shape.
      assertEquals("Lab", Gui.onEdt(() -> frame.getRootNode().getChildAt(0).toString()));
      assertEquals("3", Gui.valueOf(frame, "VPorts:"));
      Gui.clickMenu(frame, "Host Grouping");
      assertEquals("alpha", Gui.onEdt(() -> frame.getRootNode().getChildAt(0).toString()));
      assertEquals("3", Gui.valueOf(frame, "VPorts:"));
   }

   @Test
   public void vportsUnderGroupingNodesAreCountedOnce() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.clickMenu(frame, "LUN View");
      Gui.select(frame, "10:00:00:00:aa:a1:00:01");
      // Wraps each child of the port in a grouping node of its own; the total must still count
      // each vport once.
      Gui.groupSelectedChildren(frame);
      Gui.select(frame, "Discovered Elements");
      assertEquals("3", Gui.valueOf(frame, "VPorts:"));
   }
}
