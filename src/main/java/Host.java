import java.util.ArrayList;
import java.util.List;

/**
 * A host found by discovery, with the adapters it holds. Every count is worked out from them.
 */
public class Host {

   String name;
   String hostGroup;
   /** The management address as text, null for a host discovered in-band */
   String ipAddress;
   IPInfo ipInfo;
   boolean local;
   /** Managed through a CIM provider rather than the remote management server */
   boolean cim;
   List<HbaInfo> adapters = new ArrayList<HbaInfo>();

   Host(String name, String hostGroup, String ipAddress, IPInfo ipInfo, boolean local, boolean cim) {
      this.name = name;
      this.hostGroup = hostGroup;
      this.ipAddress = ipAddress;
      this.ipInfo = ipInfo;
      this.local = local;
      this.cim = cim;
   }

   public int getAdapterCount() {
      return adapters.size();
   }

   public int getPhysicalPortCount() {
      int count = 0;
      for (HbaInfo adapter : adapters)
         count += adapter.ports.size();
      return count;
   }

   /** Every port that discovery returns is a Fibre Channel port, so each is one FC function. */
   public int getFcFunctionCount() {
      return getPhysicalPortCount();
   }

   public int getFcTargetCount() {
      int count = 0;
      for (HbaInfo adapter : adapters)
         for (PortInfo port : adapter.ports)
            count += port.targetCount;
      return count;
   }

   public String toString() {
      return name;
   }
}
