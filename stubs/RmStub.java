/*
 * STAND-IN for the native adapter-management library that the program reaches through JNI. That
 * library, and the adapters, hosts and fabrics it manages, can't be had here. This class reads a
 * plain-text description of a storage network from the file named by the setting rmstub.data
 * (default stubs/network.txt; its comments give the format) and answers every call from it.
 * Settings, as Java system properties: rmstub.data, rmstub.ipv6 (true for IPv6 mode) and
 * rmstub.installDir (the install folder that RmGetAppInstallDir answers, default the working
 * folder).
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmStub {

   /** Statuses of the calls that fail; 0 is success */
   static final int RM_ERR_FILE = 2;
   static final int RM_ERR_NO_PORT = 3;
   static final int RM_ERR_WRONG_ADAPTER = 4;
   static final int RM_ERR_UNREACHABLE = 5;

   private List<Host> hosts = new ArrayList<Host>();
   private Map<String, PortInfo> ports = new HashMap<String, PortInfo>();
   /** Hosts whose attributes can be read, with their server version */
   private Map<Host, String> serverVersions = new HashMap<Host, String>();
   private Map<Host, String> osVersions = new HashMap<Host, String>();
   /** The firmware file last downloaded to each port, by WWN */
   private Map<String, String> firmware = new HashMap<String, String>();

   public RmStub() {
      Host host = null;
      HbaInfo adapter = null;
      PortInfo port = null;
      try {
         for (String line : Files.readAllLines(Path.of(System.getProperty("rmstub.data", "stubs/network.txt")))) {
            String[] f = line.trim().split("\\s+", 8);
            switch (f[0]) {
               case "host":
                  String address = f[3].equals("-") ? null : f[3];
                  host = new Host(f[1], f[2], address,
                     new IPInfo(address == null ? null : InetAddress.getByName(address).getAddress()),
                     f[4].equals("local"), f[5].equals("cim"));
                  hosts.add(host);
                  if (!f[6].equals("-"))
                     serverVersions.put(host, f[6]);
                  osVersions.put(host, f[7]);
                  break;
               case "adapter":
                  adapter = new HbaInfo(host, f[1], f[2].equals("multi"));
                  host.adapters.add(adapter);
                  break;
               case "port":
                  port = new PortInfo(adapter, f[1], Integer.parseInt(f[2]), f[3], Integer.parseInt(f[4]));
                  adapter.ports.add(port);
                  ports.put(port.getPortWWN(), port);
                  break;
               case "vport":
                  port.vports.add(new VportInfo(f[1]));
                  break;
               default:
                  // a comment or a blank line
                  break;
            }
         }
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   /** Discovery: the hosts with their adapters, ports and virtual ports */
   public List<Host> RmDiscoverHosts() {
      return hosts;
   }

   public int RmGetServerAttributes(String proxyAddress, String wwn, HostInfo hostInfo) {
      PortInfo port = ports.get(wwn);
      if (port == null)
         return RM_ERR_NO_PORT;
      String serverVersion = serverVersions.get(port.adapter.host);
      if (serverVersion == null)
         return RM_ERR_UNREACHABLE;
      hostInfo.setServerVersion(serverVersion);
      hostInfo.setOsVersionString(osVersions.get(port.adapter.host));
      return 0;
   }

   public boolean RmIsIPV6() {
      return Boolean.getBoolean("rmstub.ipv6");
   }

   public String RmGetAppInstallDir() {
      return System.getProperty("rmstub.installDir", System.getProperty("user.dir") + "/");
   }

   public String RmGetIpAddrString(IPInfo ipInfo) {
      try {
         return InetAddress.getByAddress(ipInfo.getAddress()).getHostAddress();
      } catch (UnknownHostException e) {
         // an address that is neither 4 nor 16 bytes long
         return null;
      }
   }

   public int RmImportHBAFile(String fileName) {
      return Files.isReadable(Path.of(fileName)) ? 0 : RM_ERR_FILE;
   }

   /** A firmware file names the adapter model it is built for on its first line. */
   public int RmVerifyFirmware(String proxyAddress, String wwn, String fileName) {
      PortInfo port = ports.get(wwn);
      if (port == null)
         return RM_ERR_NO_PORT;
      try (BufferedReader in = Files.newBufferedReader(Path.of(fileName), StandardCharsets.ISO_8859_1)) {
         String model = in.readLine();
         return model != null && model.trim().equals(port.adapter.model) ? 0 : RM_ERR_WRONG_ADAPTER;
      } catch (IOException e) {
         return RM_ERR_FILE;
      }
   }

   public int RmSendHBAFile(String proxyAddress, String wwn, String fileName) {
      PortInfo port = ports.get(wwn);
      if (port == null)
         return RM_ERR_NO_PORT;
      return serverVersions.containsKey(port.adapter.host) ? 0 : RM_ERR_UNREACHABLE;
   }

   public int RmDownloadFirmware(String proxyAddress, String wwn, String fileName) {
      if (!ports.containsKey(wwn))
         return RM_ERR_NO_PORT;
      if (!Files.isReadable(Path.of(fileName)))
         return RM_ERR_FILE;
      firmware.put(wwn, fileName);
      return 0;
   }

   /**
    * The native library masks the process's signals while it writes to an adapter. A JVM that
    * runs no native download has nothing to mask, so there is nothing to do here.
    */
   public void RmJniIgnoreSignals(int ignore) {
   }
}
