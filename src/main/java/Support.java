/**
 * Helpers for the platform the program runs on.
 */
public class Support {

   /** The Program Files folder that Windows names in the environment, or its usual place */
   public static String getWindowsProgramFilesDir() {
      String dir = System.getenv("ProgramFiles");
      return dir != null ? dir : "C:\\Program Files";
   }
}
