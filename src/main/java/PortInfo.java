import java.util.ArrayList;
import java.util.List;

/**
 * A physical port of an adapter, with the virtual ports created on it.
 */
public class PortInfo {

   HbaInfo adapter;
   String portWWN;
   /** The ASIC that the port sits on, on a multi-ASIC adapter */
   int asic;
   String fabricName;
   int targetCount;
   List<VportInfo> vports = new ArrayList<VportInfo>();
   /** 1 while a firmware download to this port runs */
   private int downloadStatus;
   private int downloadCompletionStage;
   private int downloadCompletionStatus;

   PortInfo(HbaInfo adapter, String portWWN, int asic, String fabricName, int targetCount) {
      this.adapter = adapter;
      this.portWWN = portWWN;
      this.asic = asic;
      this.fabricName = fabricName;
      this.targetCount = targetCount;
   }

   public boolean isCIMPort() {
      return adapter.isCIMPort();
   }

   public String getProxyAddress() {
      return adapter.getProxyAddress();
   }

   public String getPortWWN() {
      return portWWN;
   }

   public IPInfo getIPInfo() {
      return adapter.host.ipInfo;
   }

   public String getIpAddressString() {
      return adapter.host.ipAddress;
   }

   public boolean isLocalHba() {
      return adapter.host.local;
   }

   public int getDownloadStatus() {
      return downloadStatus;
   }

   public void setDownloadStatus(int downloadStatus) {
      this.downloadStatus = downloadStatus;
   }

   /** Nothing here resets a port, so it is never busy with a reset. */
   public int getResetStatus() {
      return 0;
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
      return portWWN;
   }
}
