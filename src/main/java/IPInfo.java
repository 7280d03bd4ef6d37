/**
 * An IP address as the remote management api hands it over: the raw address bytes, 4 for IPv4 and
 * 16 for IPv6, or none for a host that has no management address.
 */
public class IPInfo {

   private byte[] address;

   IPInfo(byte[] address) {
      this.address = address;
   }

   public boolean isNull() {
      return address == null;
   }

   public byte[] getAddress() {
      return address;
   }
}
