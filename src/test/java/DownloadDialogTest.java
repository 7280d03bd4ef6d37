/*
 * Drives firmware downloads through the Firmware menu and the dialog's Start button, then waits
 * for the Download thread and reads the dialog's status label. Firmware files are temporary files
 * whose first line names an adapter model. The failure test walks through the import, verify, send
 * and download stages in turn, and every open window is disposed of after each test.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadDialogTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private HBAnyware frame;

   @After
   public void close() throws Exception {
      Gui.onEdt(() -> {
         for (Window window : Window.getWindows())
            window.dispose();
         return null;
      });
   }

   private String firmwareFor(String model) throws Exception {
      File file = folder.newFile();
      Files.writeString(file.toPath(), model + "\nfirmware image\n");
      return file.getPath();
   }

   /** Firmware > Download Firmware... on the given node, then Start with the given file */
   private String download(String node, String fileName) throws Exception {
      Gui.select(frame, node);
      Gui.clickMenu(frame, "Download Firmware...");
      // Finding the visible DownloadDialog, starting it and hiding it happen in one event-thread
      // call, so a later download in the same test finds only its own dialog.
      DownloadDialog dialog = Gui.onEdt(() -> {
         DownloadDialog opened = null;
         for (Window window : Window.getWindows())
            if (window instanceof DownloadDialog && window.isVisible())
               opened = (DownloadDialog)window;
         opened.fileField.setText(fileName);
         opened.startButton.doClick();
         opened.setVisible(false);
         return opened;
      });
      // Waits up to five seconds for the thread; the label is then read on the event thread, after
      // the update that the thread posted there.
      dialog.download.join(5000);
      return Gui.onEdt(() -> dialog.statusLabel.getText());
   }

   @Test
   public void downloadToAPortThroughTheFirmwareMenu() throws Exception {
      int[] statusDuringDownload = new int[1];
      frame = Gui.start(new RmStub() {
         public int RmDownloadFirmware(String proxyAddress, String wwn, String fileName) {
            // Records the port's download status while the remote call is in progress, so the test
            // can check that it reads 1 then.
            statusDuringDownload[0] = ((PortInfo)frame.getCurrentlySelectedNode().getUserObject()).getDownloadStatus();
            return super.RmDownloadFirmware(proxyAddress, wwn, fileName);
         }
      });
      String port = "10:00:00:00:aa:a1:00:02";
      assertEquals("Download complete.", download(port, firmwareFor("HBA-8G-2P")));
      assertEquals(1, statusDuringDownload[0]);
      // Once the outcome has been read, the port's download status is back to 0.
      assertEquals(0, ((PortInfo)Gui.select(frame, port)).getDownloadStatus());
   }

   @Test
   public void downloadToAnAdapter() throws Exception {
      frame = Gui.start(new RmStub());
      assertEquals("Download complete.", download("HBA-8G-4P", firmwareFor("HBA-8G-4P")));
   }

   @Test
   public void failedDownloadShowsItsStage() throws Exception {
      frame = Gui.start(new RmStub());
      String missing = new File(folder.getRoot(), "missing.bin").getPath();
      // A file that does not exist fails in the import stage.
      assertEquals("Download failed in the import stage, status 2.",
         download("10:00:00:00:aa:a1:00:01", missing));
      // A file written for another model fails in the verify stage.
      assertEquals("Download failed in the verify stage, status 4.",
         download("10:00:00:00:aa:a1:00:01", firmwareFor("HBA-16G-2P")));
      // echo's attributes can't be read: the file can't be sent to it
      assertEquals("Download failed in the send stage, status 5.",
         download("10:00:00:00:aa:e5:00:01", firmwareFor("HBA-4G-2P")));
      // a CIM port skips import, verify and send
      assertEquals("Download failed in the download stage, status 2.",
         download("HBA-16G-2P", missing));
   }
}
