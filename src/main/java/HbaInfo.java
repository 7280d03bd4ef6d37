import java.util.ArrayList;
import java.util.List;

/**
 * An adapter found by discovery, with its ports. A firmware download to the adapter goes through
 * its first port, and its outcome is recorded here.
 */
public class HbaInfo {

   Host host;
   String model;
   boolean multiAsic;
   List<PortInfo> ports = new ArrayList<PortInfo>();
   private int downloadCompletionStage;
   private int downloadCompletionStatus;

   HbaInfo(Host host, String model, boolean multiAsic) {
      this.host = host;
      this.model = model;
      this.multiAsic = multiAsic;
   }

   public boolean isCIMPort() {
      return host.cim;
   }

   /** The management address that the host is reached through, null when it has none */
   public String getProxyAddress() {
      return host.ipAddress;
   }

   public String getPortWWN() {
      return ports.get(0).getPortWWN();
   }

   public boolean isMultiAsic() {
      return multiAsic;
   }

   /** Stages as Download records them: 0 success, 1 import, 2 verify, 3 send, 4 download */
   public void setDownloadCompletionStatus(int stage, int status) {
      downloadCompletionStage = stage;
      downloadCompletionStatus = status;
   }

   public int getDownloadCompletionStage() {
      return downloadCompletionStage;
   }

   public int getDownloadCompletionStatus() {
      return downloadCompletionStatus;
   }

   public String toString() {
      return model;
   }
}
