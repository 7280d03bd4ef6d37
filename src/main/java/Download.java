/**
 * Runs a firmware update on its own thread for a target that is either a PortInfo or an HbaInfo.
 * Unless the target is a CIM port, it first imports the file, verifies it and sends it. Any of
 * these steps that fails records stage 1, 2 or 3 with the status on the target, tells the dialog
 * and returns. It then ignores JVM signals, downloads the firmware, records stage 0 or 4 on the
 * target, tells the dialog, and restores signal handling.
 */
public class Download extends Thread {
   
   
   /**
    * Notified through setDownloadThreadComplete(true) on each return path of run.
    */
   DownloadDialog downloadDialog;
   /**
    * Any object that is not a PortInfo is cast to HbaInfo in run, so an object of a third type
    * fails there.
    */
   private Object fwTarget;
   /* Determine whether the target firmware is from a PortInfo object or 
    * HbaInfo object */
   boolean fwTargetIsPortType = true;
   RmStub      rmapi;
   String      firmwareFileName;
   int         modelID;
   /**
    * Result of the last rmapi call; each step before the download treats any nonzero value as
    * failure.
    */
   int         status;
   
   Download(DownloadDialog downloadDialog, Object fwTarget, String firmwareFileName, RmStub rmapi){
      this.downloadDialog = downloadDialog;
      this.fwTarget = fwTarget;
      this.firmwareFileName = firmwareFileName;
      this.rmapi = rmapi;
      
      // Decided once here so every later step casts fwTarget the same way.
      if (this.fwTarget instanceof PortInfo)
         fwTargetIsPortType = true;
      else
         fwTargetIsPortType = false;
      
   }
   
   public void run() {
      boolean isCIMPort = false;
      
      // For a CIM port, the import, verify and send steps are skipped and run goes straight to the
      // download.
      if (fwTargetIsPortType) 
         isCIMPort = ((PortInfo)fwTarget).isCIMPort();
      else
         isCIMPort = ((HbaInfo)fwTarget).isCIMPort();
      
       // Open/Import the flash file necessary to program the adapter
      if (isCIMPort == false) {
         status = rmapi.RmImportHBAFile(firmwareFileName );
         
         // A failed import is recorded as stage 1 with the raw status. run returns before signals
         // are ignored, so nothing needs restoring.
         if (status != 0){
            if (fwTargetIsPortType) 
               ((PortInfo)fwTarget).setDownloadCompletionStatus(1, status);
            else
               ((HbaInfo)fwTarget).setDownloadCompletionStatus(1, status);
               
            downloadDialog.setDownloadThreadComplete(true);
            return;
         }
         
         
         // Verify if the selected flash applies to the HBA
         if (fwTargetIsPortType)
            status = rmapi.RmVerifyFirmware(((PortInfo)fwTarget).getProxyAddress(),
               ((PortInfo)fwTarget).getPortWWN(),
               firmwareFileName);
         else
            status = rmapi.RmVerifyFirmware(((HbaInfo)fwTarget).getProxyAddress(),
               ((HbaInfo)fwTarget).getPortWWN(),
               firmwareFileName);
         
         // A failed verify is recorded as stage 2 in the same way.
         if (status != 0) { 
            if (fwTargetIsPortType) 
               ((PortInfo)fwTarget).setDownloadCompletionStatus(2, status);
            else
               ((HbaInfo)fwTarget).setDownloadCompletionStatus(2, status);
            
            downloadDialog.setDownloadThreadComplete(true);
            return;
         }
         
         // Call function to move the firmware over to the Host
         if (fwTargetIsPortType)
            status = rmapi.RmSendHBAFile(((PortInfo)fwTarget).getProxyAddress(),
               ((PortInfo)fwTarget).getPortWWN(),
               firmwareFileName);
         else
            status = rmapi.RmSendHBAFile(((HbaInfo)fwTarget).getProxyAddress(),
               ((HbaInfo)fwTarget).getPortWWN(),
               firmwareFileName);
         
         // A failed send is recorded as stage 3.
         if (status != 0) {
            if (fwTargetIsPortType) 
               ((PortInfo)fwTarget).setDownloadCompletionStatus(3, status);
            else
               ((HbaInfo)fwTarget).setDownloadCompletionStatus(3, status);
               
            downloadDialog.setDownloadThreadComplete(true);
            return;
         }
      } //if (isCIMPort == false)
      
      /*
      * Ignore signals in the Java VM while the firmware is downloaded.
       */
      rmapi.RmJniIgnoreSignals(1);
      
      if (fwTargetIsPortType)
         status = rmapi.RmDownloadFirmware(((PortInfo)fwTarget).getProxyAddress(),
            ((PortInfo)fwTarget).getPortWWN(),
            firmwareFileName);
      else
         status = rmapi.RmDownloadFirmware(((HbaInfo)fwTarget).getProxyAddress(),
            ((HbaInfo)fwTarget).getPortWWN(),
            firmwareFileName);
      // Statuses 0, 247 and 169 are all recorded as stage 0, with the raw status passed along.
      if (status == 0 || 
         status == 247 ||
         status == 169)
      {
         if (fwTargetIsPortType) 
            ((PortInfo)fwTarget).setDownloadCompletionStatus(0, status); //success
         else
            ((HbaInfo)fwTarget).setDownloadCompletionStatus(0, status); //success
         
         
         downloadDialog.setDownloadThreadComplete(true);
      }
      
      else if (status == 115 ) {
         // Status 115 and every other status are recorded as stage 4 with the raw value.
         if (fwTargetIsPortType) 
            ((PortInfo)fwTarget).setDownloadCompletionStatus(4, status);
         else
            ((HbaInfo)fwTarget).setDownloadCompletionStatus(4, status);
            
         downloadDialog.setDownloadThreadComplete(true);
      }
      else {
         if (fwTargetIsPortType) 
            ((PortInfo)fwTarget).setDownloadCompletionStatus(4, status);
         else
            ((HbaInfo)fwTarget).setDownloadCompletionStatus(4, status);
            
         downloadDialog.setDownloadThreadComplete(true);
      }
      
      /*
      * OK done sending, resume Signal processing
       */
      rmapi.RmJniIgnoreSignals(0);
      
   }
}
