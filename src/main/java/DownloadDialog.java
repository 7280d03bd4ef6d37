/*
 * Lets the user pick a firmware file and start a Download thread on the chosen adapter or port,
 * then reports the stage and status that the thread left on the target. The Start button stays
 * disabled from the start until the thread calls back. A port is marked busy with download status
 * 1 for the run and set back to 0 when its outcome is read, and the label updates are posted to
 * the event thread.
 */
import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Downloads a firmware file to an adapter (HbaInfo) or a port (PortInfo) on a Download thread,
 * and shows the outcome that the thread recorded on the target.
 */
public class DownloadDialog extends JDialog {

   /** Download's stages by number; 0 is success */
   private static final String[] STAGES = { "", "import", "verify", "send", "download" };

   private Object fwTarget;
   private RmStub rmapi;
   JTextField fileField = new JTextField(30);
   JButton startButton = new JButton("Start Download");
   JLabel statusLabel = new JLabel("Choose the firmware file.");
   Download download;

   /**
    * fwTarget is expected to be an HbaInfo or a PortInfo, since setDownloadThreadComplete casts
    * anything that is not a PortInfo to HbaInfo.
    */
   public DownloadDialog(HBAnyware parent, Object fwTarget, RmStub rmapi) {
      super(parent, "Download Firmware");
      this.fwTarget = fwTarget;
      this.rmapi = rmapi;

      JButton browseButton = new JButton("Browse...");
      browseButton.addActionListener(e -> {
         JFileChooser chooser = new JFileChooser();
         if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            fileField.setText(chooser.getSelectedFile().getPath());
      });
      startButton.addActionListener(e -> startDownload());

      JPanel filePanel = new JPanel();
      filePanel.add(new JLabel("Firmware file:"));
      filePanel.add(fileField);
      filePanel.add(browseButton);
      filePanel.add(startButton);
      add(new JLabel("Target: " + fwTarget), BorderLayout.NORTH);
      add(filePanel, BorderLayout.CENTER);
      add(statusLabel, BorderLayout.SOUTH);
      pack();
      setLocationRelativeTo(parent);
   }

   private void startDownload() {
      startButton.setEnabled(false);
      statusLabel.setText("Downloading firmware...");
      // Set before the thread starts, so the port already reads as busy while the remote call
      // runs.
      if (fwTarget instanceof PortInfo)
         ((PortInfo)fwTarget).setDownloadStatus(1);
      download = new Download(this, fwTarget, fileField.getText(), rmapi);
      download.start();
   }

   /**
    * Called on the Download thread once it has recorded the outcome on the target.
    */
   public void setDownloadThreadComplete(boolean complete) {
      int stage;
      int status;
      if (fwTarget instanceof PortInfo) {
         PortInfo port = (PortInfo)fwTarget;
         port.setDownloadStatus(0);
         stage = port.getDownloadCompletionStage();
         status = port.getDownloadCompletionStatus();
      }
      else {
         stage = ((HbaInfo)fwTarget).getDownloadCompletionStage();
         status = ((HbaInfo)fwTarget).getDownloadCompletionStatus();
      }
      // Stage 0 means success whatever the status; otherwise the stage indexes STAGES, so stage 2
      // with status 4 reads "Download failed in the verify stage, status 4."
      String outcome = stage == 0 ? "Download complete." :
         "Download failed in the " + STAGES[stage] + " stage, status " + status + ".";
      // This method runs on the Download thread, so the Swing label and button are changed on the
      // event thread.
      SwingUtilities.invokeLater(() -> {
         statusLabel.setText(outcome);
         startButton.setEnabled(complete);
      });
   }
}
