/**
 * The attributes of a host's management server, filled by RmGetServerAttributes.
 */
public class HostInfo {

   private String serverVersion;
   private String osVersionString;

   public String getServerVersion() {
      return serverVersion;
   }

   public void setServerVersion(String serverVersion) {
      this.serverVersion = serverVersion;
   }

   public String getOsVersionString() {
      return osVersionString;
   }

   public void setOsVersionString(String osVersionString) {
      this.osVersionString = osVersionString;
   }
}
