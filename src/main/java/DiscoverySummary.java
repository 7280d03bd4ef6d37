/*
 * Totals a discovery's hosts once, in the constructor, into fixed counts that the getters read
 * back. The adapter, port, FC function and target counts are sums of each Host's own counts, and
 * the fabric count is the number of distinct fabric names across all ports.
 */
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The totals of one discovery, worked out from the hosts it returned.
 */
public class DiscoverySummary {

   private int hostCount;
   private int adapterCount;
   private int physicalPortCount;
   private int fcFunctionCount;
   private int fcTargetCount;
   private int fabricCount;

   DiscoverySummary(List<Host> hosts) {
      Set<String> fabrics = new HashSet<String>();
      hostCount = hosts.size();
      for (Host host : hosts) {
         adapterCount += host.getAdapterCount();
         physicalPortCount += host.getPhysicalPortCount();
         fcFunctionCount += host.getFcFunctionCount();
         fcTargetCount += host.getFcTargetCount();
         // A name seen on several ports adds one set entry, so two ports on fabric A and one on
         // fabric B give a fabric count of 2.
         for (HbaInfo adapter : host.adapters)
            for (PortInfo port : adapter.ports)
               fabrics.add(port.fabricName);
      }
      fabricCount = fabrics.size();
   }

   public int getHostCount() {
      return hostCount;
   }

   public int getAdapterCount() {
      return adapterCount;
   }

   public int getPhysicalPortCount() {
      return physicalPortCount;
   }

   public int getFcFunctionCount() {
      return fcFunctionCount;
   }

   public int getFcTargetCount() {
      return fcTargetCount;
   }

   public int getFabricCount() {
      return fabricCount;
   }
}
