/**
 * A virtual port created on a physical port.
 */
public class VportInfo {

   String portWWN;

   VportInfo(String portWWN) {
      this.portWWN = portWWN;
   }

   public String toString() {
      return portWWN;
   }
}
