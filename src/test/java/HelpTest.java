import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpTest {

   /** The build puts a browser stand-in, gnome-open, first on the PATH; it writes to BROWSER_LOG. */
   @Test
   public void helpContentsStartsTheBrowserWithTheHelpUrl() throws Exception {
      Path log = Path.of(System.getenv("BROWSER_LOG"));
      Files.deleteIfExists(log);
      HBAnyware frame = Gui.start(new RmStub());
      // not waited on: a warning dialog would block the event thread
      SwingUtilities.invokeLater(Gui.onEdt(() -> Gui.menuItem(frame, "Contents"))::doClick);
      for (int i = 0; i < 100 && !Files.exists(log); i++)
         Thread.sleep(100);
      String url = Files.readString(log).trim();
      assertTrue(url, url.startsWith("file:/") && url.endsWith("_help/index.html"));
   }
}
