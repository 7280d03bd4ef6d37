/*
 * Opens the application's HTML help in an external browser or file handler, picked by the os.name
 * system property, and warns the user through JOptionPane dialogs when that cannot be done. All
 * the work happens in the constructor. It first builds a file: URL for the help index, with the
 * location depending on the OS and, on Linux, on the install directory reported by the RmStub. It
 * then launches a platform command with that URL, trying a fixed list of fallbacks in order, and
 * finally brings this frame to the front.
 */
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Description : This class takes care of the Help functionality
 **/
public class Help extends HbanywareFrame 
{
    /**
     * JEditorPane to contain the help info
     **/
    private JEditorPane editorPane = new JEditorPane();
    /**
     * Constant representing the Windows operating system
     **/
    private final static String WIN_ID = "Windows";
    /**
     * Constant storing the Windows Path
     **/
    private final static String WIN_PATH = "rundll32";
    /**
     * Constant representing the Windows Flag
     **/
    private final static String WIN_FLAG = "url.dll,FileProtocolHandler";
    
    /**
     * Delegates to the four-argument constructor with an empty help context, so both forms resolve
     * and launch the help page the same way.
     */
    public Help( HBAnyware anyware,
                 RmStub api,
                 boolean helpNotAvail )
    {
        this( anyware, api, helpNotAvail, "" );
    }    

    /**
     * Launching is done with Runtime.exec(String), which splits the command on whitespace, so the
     * help URL must not contain spaces or it would reach the browser as several arguments.
     */
    public Help( HBAnyware anyware,
                 RmStub api,
                 boolean helpNotAvail,
                 String hlpContext )
    {
        Runtime r = Runtime.getRuntime();

        // The warning does not end the constructor: after the dialog is closed, the help path is
        // still built and a launch is still attempted.
        if(helpNotAvail)
        {
            JOptionPane.showMessageDialog( anyware,
                                           "Help is currently not available for this application",
                                           "Help",
                                           javax.swing.JOptionPane.WARNING_MESSAGE );
        }
        
        // The OS name is tested twice: once here to choose the help file location, and again below
        // to choose the launch command.
        String os=System.getProperty("os.name");

        String helpFile;

        if(os.equals("Linux"))
        {
            // The install directory must match this exact string, trailing slash included; any
            // other value, including the same path without the slash, selects the second Linux
            // location.
            String appInstallDir = api.RmGetAppInstallDir();

            if(appInstallDir.equals("/opt/emulex/ocmanager/" ))
            {
                helpFile = "file:/opt/emulex/ocmanager/gui/ocmanager_help/index.html";
            }
            else
            {
                helpFile = "file:/usr/sbin/ocmanager/ocmanager_help/index.html";
            }
        }
        else if (os.startsWith( "Windows" ) )
        {
            String winPath = Support.getWindowsProgramFilesDir();
            winPath = winPath.replace( '\\', '/' );
            winPath = winPath.replaceAll( " ", "%20" );
            helpFile = "file:///" + winPath + "/Emulex/Util/OCManager/ocmanager_help/index.html";            
        }
        else
        {
            // Any OS that is neither Linux nor Windows gets this fixed location, including
            // Solaris/SunOS, the only other OS that gets a launch attempt below.
            helpFile = "file:/opt/ELXocm/ocmanager_help/index.html";
        }        
        if( os.equals( "Linux" ))
        {
            // Only four of the five slots are filled and used. They are tried in index order.
            String[]helpCommands = new String[5];            
            helpCommands[0] = "gnome-open";
            helpCommands[1] = "konqueror";                        
            helpCommands[2] = "mozilla";            
            helpCommands[3] = "firefox";
                        
            try
            {                                 
                // Each nested try moves to the next command only when exec throws IOException,
                // which happens when the program cannot be started. A browser that starts and then
                // fails does not cause the next one to be tried.
                Process pr = r.exec( helpCommands[0] +
                                     " " +
                                     helpFile );    
            }catch (IOException ex)
            {                
                try
                {
                    Process pr = r.exec( helpCommands[1] + 
                                         " " + 
                                         helpFile);
                }catch (IOException eh)
                {                 
                    try
                    {                        
                        Process pr = r.exec( helpCommands[2] +          
                                             " " + 
                                             helpFile );
                    }catch(IOException exc)
                    {                        
                        try
                        {                            
                            Process pr = r.exec( helpCommands[3] +                                                                          
                                                 " " +
                                                 helpFile );
                        }catch(IOException exception)
                        {       
                            // Reached only after all four commands have failed to start.
                            JOptionPane.showMessageDialog( anyware,
                                                           "A suitable web browser cannot be found.", 
                                                           "Help", 
                                                           javax.swing.JOptionPane.WARNING_MESSAGE );  
                        }      
                    }                                  
                }
            }                                
        }
        else if (os.indexOf( "Windows" ) != -1)
        {            
            Process ph=null;
            try
            {
                 // Hands the URL to the Windows URL file protocol handler through rundll32, so
                 // whatever program Windows associates with the file opens it. No browser is named
                 // here.
                 String cmd = WIN_PATH + ' ' + WIN_FLAG + ' ' + helpFile;                                 
                 ph = Runtime.getRuntime().exec( cmd );                                                 
             }catch (IOException exc)
             {                 
                 // Unlike Linux and Solaris, Windows has no fallback chain: one failed exec goes
                 // straight to this warning.
                 JOptionPane.showMessageDialog( anyware, 
                                                "A suitable web browser cannot be found.", 
                                                "Help", 
                                                javax.swing.JOptionPane.WARNING_MESSAGE ); 
             } 
        }
        else if (os.equals( "Solaris" ) || os.equals( "SunOS" ) )
        {
            // This takes precedence over the other browsers.                    
            try
            {
                // The desktop web client is tried before any browser, and the fallback list is
                // used only if it cannot be started.
                Process pr = r.exec("/usr/dt/bin/sdtwebclient " + 
                                     helpFile );
                
            }catch(IOException e)
            {
                // Absolute paths are tried before the matching PATH lookups, so a browser
                // installed in the usual system directory wins over one found elsewhere on PATH.
                String[]helpCommands = new String[5];                
                helpCommands[0] = "/usr/bin/firefox";                
                helpCommands[1] = "firefox";                                
                helpCommands[2] = "/usr/sfw/bin/mozilla";                        
                helpCommands[3] = "mozilla";                
                helpCommands[4] = "/usr/dt/appconfig/netscape/netscape";
                                
                try
                {
                    Process pr = r.exec(helpCommands[0] + " " + 
                                        helpFile);    
                }catch (IOException ex)
                {                
                    try
                    {
                        Process pr = r.exec(helpCommands[1] + " " + 
                                            helpFile);
                    }catch (IOException eh)
                    {                 
                        try
                        {                        
                            Process pr = r.exec( helpCommands[2] + " " + 
                                                 helpFile );
                        }catch(IOException exc)
                        {                        
                            try
                            {                            
                                Process pr = r.exec( helpCommands[3] + " " +
                                                     helpFile );
                            }catch(IOException exception)
                            {                            
                                try
                                {                                
                                    Process pr = r.exec( helpCommands[4] + " " + 
                                                         helpFile );
                                }catch(IOException ex2)
                                {                                
                                    try
                                    {                                    
                                        // The last attempt relies on a PATH lookup by bare command
                                        // name, after the absolute path in slot 4 has failed.
                                        Process pr = r.exec("netscape" + " " +
                                                            helpFile );
                                    }catch(IOException error)
                                    {                                
                                            // Shown only after the desktop client and all six
                                            // browser commands have failed to start.
                                            JOptionPane.showMessageDialog( anyware,
                                                                           "A suitable web browser cannot be found.", 
                                                                           "Help", 
                                                                           javax.swing.JOptionPane.WARNING_MESSAGE ); 
                                    }                                
                                }                               
                            }                        
                        }                                  
                    }
                }                                 
            }             
        }           
        // Runs after every branch, including when a warning was shown or when no command was tried
        // because the OS matched none of the three cases.
        this.toFront();               
    }   
}
