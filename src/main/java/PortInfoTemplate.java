/**
 * Texts of the port panel that the other panels show too.
 */
public class PortInfoTemplate {

   /** Shown in place of a figure that a CIM-managed host does not report */
   public static final String Not_supported = "Not Supported";
}
