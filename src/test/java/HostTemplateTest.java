/*
 * Checks the host panel for hosts of the sample network. It covers a remote host's attributes and
 * counts, the management address of local, in-band, IPv4 and IPv6 hosts, a CIM-managed host, a
 * host whose attributes can't be read, a host whose first port is downloading, and vports under
 * hand-made grouping nodes. The rmstub.ipv6 property is cleared after each test so that it cannot
 * carry into the next.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class HostTemplateTest {

   private HBAnyware frame;

   @After
   public void close() throws Exception {
      System.clearProperty("rmstub.ipv6");
      Gui.onEdt(() -> { frame.dispose(); return null; });
   }

   @Test
   public void remoteHostShowsItsAttributesAndCounts() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.clickMenu(frame, "LUN View");
      Gui.select(frame, "bravo");
      assertEquals("Windows Server 2019", Gui.valueOf(frame, "Operating System:"));
      assertEquals("192.0.2.20", Gui.valueOf(frame, "Management IP Address:"));
      assertEquals("11.4.142.0", Gui.valueOf(frame, "Remote Management Server Version:"));
      assertEquals("1", Gui.valueOf(frame, "Number of Adapters:"));
      assertEquals("4", Gui.valueOf(frame, "Number of Physical Ports:"));
      assertEquals("4", Gui.valueOf(frame, "FC Functions:"));
      assertEquals("6", Gui.valueOf(frame, "FC Targets:"));
      // the vport sits under a port of the multi-ASIC adapter's first ASIC
      assertEquals("1", Gui.valueOf(frame, "VPorts:"));
   }

   @Test
   public void managementAddressFollowsHowTheHostIsReached() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.select(frame, "alpha");
      assertEquals("Local Host", Gui.valueOf(frame, "Management IP Address:"));
      Gui.select(frame, "delta");
      assertEquals("Host discovered in-band", Gui.valueOf(frame, "Management IP Address:"));
      Gui.select(frame, "charlie");
      assertEquals("2001:db8::30", Gui.valueOf(frame, "Management IP Address:"));

      // With the property set, the IPv6 address is shown in its full, uncompressed form, while
      // IPv4, local and in-band hosts read as before.
      System.setProperty("rmstub.ipv6", "true");
      Gui.select(frame, "bravo");
      assertEquals("192.0.2.20", Gui.valueOf(frame, "Management IP Address:"));
      Gui.select(frame, "charlie");
      assertEquals("2001:db8:0:0:0:0:0:30", Gui.valueOf(frame, "Management IP Address:"));
      Gui.select(frame, "alpha");
      assertEquals("Local Host", Gui.valueOf(frame, "Management IP Address:"));
      Gui.select(frame, "delta");
      assertEquals("Host discovered in-band", Gui.valueOf(frame, "Management IP Address:"));
   }

   @Test
   public void cimHostAndUnreadableHost() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.clickMenu(frame, "LUN View");
      Gui.select(frame, "charlie");
      assertEquals("1.2.0", Gui.valueOf(frame, "CIM Provider Version:"));
      assertEquals("VMware ESXi 7.0", Gui.valueOf(frame, "Operating System:"));
      // A CIM-managed host shows Not Supported in place of a vport count.
      assertEquals(PortInfoTemplate.Not_supported, Gui.valueOf(frame, "VPorts:"));

      Gui.select(frame, "echo");
      // echo's attributes can't be read, so they show n/a, while its counts still come from
      // discovery.
      assertEquals("n/a", Gui.valueOf(frame, "Remote Management Server Version:"));
      assertEquals("n/a", Gui.valueOf(frame, "Operating System:"));
      assertEquals("2", Gui.valueOf(frame, "FC Targets:"));
   }

   @Test
   public void hostShowsNotAvailableWhileItsFirstPortDownloads() throws Exception {
      frame = Gui.start(new RmStub());
      PortInfo port = (PortInfo)Gui.select(frame, "10:00:00:00:aa:a1:00:01");
      // Marking alpha's first port busy, as a running download does, makes the host's attributes
      // read n/a; the port count is unaffected.
      port.setDownloadStatus(1);
      Gui.select(frame, "alpha");
      assertEquals("n/a", Gui.valueOf(frame, "Operating System:"));
      assertEquals("n/a", Gui.valueOf(frame, "Remote Management Server Version:"));
      assertEquals("2", Gui.valueOf(frame, "Number of Physical Ports:"));
   }

   @Test
   public void vportsUnderGroupingNodesAreCountedOnce() throws Exception {
      frame = Gui.start(new RmStub());
      Gui.clickMenu(frame, "LUN View");
      Gui.select(frame, "10:00:00:00:aa:a1:00:01");
      // Grouping nodes inserted by hand under a port must not make its vports count twice.
      Gui.groupSelectedChildren(frame);
      Gui.select(frame, "alpha");
      assertEquals("2", Gui.valueOf(frame, "VPorts:"));
   }
}
