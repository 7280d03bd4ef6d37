/*
 * Builds the Swing panel that summarises one host. A top grid pairs labels with values for
 * operating system, management IP address, server version, adapter count and physical port count.
 * Below it, a titled "Function Summary" panel shows FC function, FC target and VPort counts.
 * initComponents lays everything out inside a scroll pane and gives each value label an initial
 * text. fillOutForm then overwrites these from the Host argument and by walking the parent frame's
 * selected tree node down through HBA, ASIC, port and VPort/grouping nodes, using the RmStub for
 * the IP address string and server attributes. fillOutForm needs the parent frame and RmStub set
 * by the three-argument constructor.
 */
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;

/** 
 * Description
 *     The File "HostTemplate.java" generates the Host Template
 *     panel.
 */ 
public class HostTemplate extends javax.swing.JPanel 
{    
    /** 
        The parent application frame.
    **/
    private HBAnyware hbanyware;
    
    /**
        This is the remote manager api. 
    **/
    private RmStub rmapi;
    
    /**
        CIM Port boolean
    **/
    private boolean isCIMPort;    
    
	/**
	 * Builds only the components and leaves hbanyware and rmapi null, so fillOutForm, which calls
	 * hbanyware first thing, cannot be used on a panel made this way.
	 */
	public HostTemplate() 
	{   
		initComponents();
	}
    
    public HostTemplate(boolean saveable,
                        HBAnyware parent,
                        RmStub rmapi)
    {    
        // initialize the form
        initComponents();
        
        //assign the rmapi and parent
        this.rmapi = rmapi;
        // fillOutForm reads the tree selection and display mode through this reference, so it must
        // be the frame whose tree holds the host being shown.
        hbanyware = parent;
        
    }
    
    /**
        This method will initialize all of the host template's 
        subcomponents
    **/
    private void initComponents()
    {
        // Every component is created before any of them is configured, because the GroupLayout
        // definitions below refer to components that belong to other panels.
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        functionSummaryPanel = new javax.swing.JPanel();
        fcCount = new javax.swing.JLabel();
        fcCountField = new javax.swing.JLabel();
        fcTargetCount = new javax.swing.JLabel();
        fcTargetCountField = new javax.swing.JLabel();
        vportCount = new javax.swing.JLabel();
        vportCountField = new javax.swing.JLabel();
        topPanel = new javax.swing.JPanel();
        osVersionString = new javax.swing.JLabel();
        osVersionStringField = new javax.swing.JLabel();
        ipAddress = new javax.swing.JLabel();
        ipAddressField = new javax.swing.JLabel();
        serverVersion = new javax.swing.JLabel();
        serverVersionField = new javax.swing.JLabel();
        adapters = new javax.swing.JLabel();
        adaptersField = new javax.swing.JLabel();
        physicalPorts = new javax.swing.JLabel();
        physicalPortsField = new javax.swing.JLabel();

        // Add the swing components
        setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        setMinimumSize(new java.awt.Dimension(494, 494));
        setPreferredSize(new java.awt.Dimension(575, 575));
        // The GridBagLayout holds a single child, the scroll pane added at the end of this method.
        setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(154, 104));

        // Initialize the jPanel 
        jPanel1.setMinimumSize(new java.awt.Dimension(475, 260));
        // jPanel1 is the scroll pane's view, so its preferred size decides when scroll bars
        // appear.
        jPanel1.setPreferredSize(new java.awt.Dimension(500, 500));
        jPanel1.setRequestFocusEnabled(false);

        //Initialize the function Summary panel
        functionSummaryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Function Summary"));

        fcCount.setText("FC Functions:");

        fcCountField.setText("0");

        fcTargetCount.setText("FC Targets:");

        fcTargetCountField.setText("0");

        vportCount.setText("VPorts:");

        vportCountField.setText("0");

        // Lays out three rows, each a label beside its value, indented 18 pixels, with every label
        // and value fixed at 133 pixels wide and 26 pixels high. Any component added to
        // functionSummaryPanel must also be placed in both the horizontal and the vertical group,
        // or GroupLayout reports it at layout time.
        GroupLayout functionSummaryPanelLayout = new GroupLayout(functionSummaryPanel);
        functionSummaryPanel.setLayout(functionSummaryPanelLayout);
        functionSummaryPanelLayout.setHorizontalGroup(
            functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                        .addComponent(fcCount, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fcCountField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                    .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                        .addComponent(fcTargetCount, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fcTargetCountField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                    .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                        .addComponent(vportCount, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                        .addComponent(vportCountField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        functionSummaryPanelLayout.setVerticalGroup(
            functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                .addGroup(functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fcCount, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fcCountField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGroup(functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fcTargetCount, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fcTargetCountField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGroup(functionSummaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(vportCount, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vportCountField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                )
        );

        // The top panel gets a grid layout
        topPanel.setLayout(new java.awt.GridLayout(5, 2));

        // GridLayout(5, 2) fills left to right, row by row, so the add order of each label
        // followed by its value is what keeps the pairs on the same row. Adding or removing a pair
        // needs the row count changed to match.
        osVersionString.setText("Operating System:");
        topPanel.add(osVersionString);

        osVersionStringField.setText("WIndows 99");
        topPanel.add(osVersionStringField);

        ipAddress.setText("Management IP Address:");
        topPanel.add(ipAddress);

        ipAddressField.setText("203.0.113.66");
        topPanel.add(ipAddressField);

        serverVersion.setText("Remote Management Server Version: ");
        topPanel.add(serverVersion);

        serverVersionField.setText("5.0.3.99");
        topPanel.add(serverVersionField);

        adapters.setText("Number of Adapters:");
        topPanel.add(adapters);

        adaptersField.setText("4");
        topPanel.add(adaptersField);

        physicalPorts.setText("Number of Physical Ports:");
        topPanel.add(physicalPorts);

        physicalPortsField.setText("6");
        topPanel.add(physicalPortsField);

        // Positions topPanel 31 pixels in at a fixed 555 pixels wide and 112 pixels high, 25
        // pixels from the top, with functionSummaryPanel below it indented 21 pixels. The
        // 329-pixel minimum container gap keeps empty space under the summary.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(functionSummaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, 555, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(functionSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(329, Short.MAX_VALUE))
        );

        jScrollPane1.setViewportView(jPanel1);

        // fill BOTH with weights of 1.0 makes the scroll pane take all the space this panel is
        // given. The ipadx and ipady values are added to the scroll pane's minimum size.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 691;
        gridBagConstraints.ipady = 553;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints);
    }
    
    /**
        This method will fill out all of the host template's           
        fields
    **/
    public void fillOutForm(Host host)
    {   
        // Adapter and physical port counts come straight from the Host and are set before the tree
        // walk, so they are updated even when the early return below is taken.
        adaptersField.setText(Integer.toString(host.getAdapterCount()));
        physicalPortsField.setText(Integer.toString(
                                   host.getPhysicalPortCount()));
        
        // The selected node is expected to be the host node. Each child must hold an HbaInfo and
        // each port node a PortInfo; otherwise the casts below throw ClassCastException.
        DefaultMutableTreeNode node = hbanyware.getCurrentlySelectedNode();  
        DefaultMutableTreeNode currentHBANode;
        DefaultMutableTreeNode currentASICNode;
        DefaultMutableTreeNode currentPortNode;
        DefaultMutableTreeNode currentVportNode;
        DefaultMutableTreeNode currentGroupingNode;
        HbaInfo info;
        PortInfo portInfo;
        int i;
        int asicNodeCount;
        int j;
    
        String str = null;
        // Reset on every call, then overwritten for every port visited, so after the loops it
        // holds the value of the last port in tree order. For example, if the first port is a CIM
        // port and the last one is not, the VPort count is shown rather than the not-supported
        // text.
        this.isCIMPort = false;
        int VPortCounter = 0;

    // Find out the host information based on the currently selected tree node
    // Loop through all the Hbas and their ASICs. 
    
    for( i = 0; i < node.getChildCount(); i++ )
      {
          currentHBANode = (DefaultMutableTreeNode)node.getChildAt(i);
          info = (HbaInfo)currentHBANode.getUserObject();
          
          // A multi-ASIC HBA has one child node per ASIC. A single-ASIC HBA is itself the ASIC
          // node, so its port children are read from it directly in a single pass.
          if ( info.isMultiAsic() )
              asicNodeCount = currentHBANode.getChildCount();
          else
              asicNodeCount = 1;
          
          for( j = 0; j < asicNodeCount; j++ )
          {
              currentASICNode  = info.isMultiAsic() ?
                  (DefaultMutableTreeNode)currentHBANode.getChildAt(j) :
                  currentHBANode;
                         
              for( int k = 0; k < currentASICNode.getChildCount(); k++ )
              {
                  currentPortNode = (DefaultMutableTreeNode)currentASICNode.getChildAt(k);                  
                  portInfo = (PortInfo)currentPortNode.getUserObject();
                  isCIMPort = portInfo.isCIMPort();
                             
                  // The condition ignores j, so on a multi-ASIC first HBA this block runs once for
                  // the first port of each ASIC, and the texts set by the last ASIC are what
                  // remain.
                  if ( i == 0 && k == 0 )
                  {   
                      if ( rmapi.RmIsIPV6() )
                      {
                        // An address is shown for a remote port with IP information, or for a CIM
                        // port reached through a proxy. A local port shows "Local Host", and any
                        // other port is described as discovered in-band.
                        if ( ( !portInfo.getIPInfo().isNull() && !portInfo.isLocalHba() )
                             || ( portInfo.getProxyAddress() != null && portInfo.isCIMPort() ) )
                        {
                            str = rmapi.RmGetIpAddrString( portInfo.getIPInfo() );
                            ipAddressField.setText(str);
                        }
                        else if(portInfo.isLocalHba())
                            ipAddressField.setText("Local Host");
                        else 
                            ipAddressField.setText("Host discovered in-band");
                      }
                      else
                      {
                        // A null string on a port that is not a CIM proxy port falls through to
                        // the local or in-band text, so a null value is never written to the
                        // label.
                        str =  portInfo.getIpAddressString();
                        
                        if ( ( str != null && !portInfo.isLocalHba() )
                             || ( portInfo.getProxyAddress() != null && portInfo.isCIMPort() ) )
                            ipAddressField.setText(str);
                        else if(portInfo.isLocalHba())
                            ipAddressField.setText("Local Host");
                        else 
                            ipAddressField.setText("Host discovered in-band");                     
                      }

                      // A status of 1 means the port is busy (download or reset in progress)
                      if ( ( portInfo.getDownloadStatus() == 1 ) ||
                             portInfo.getResetStatus() == 1 )
                      {
                          // The early return leaves the method before the VPort counting, the
                          // display-mode switch and the FC counts, so those labels keep the text
                          // from the previous call or from initComponents.
                          serverVersionField.setText( "n/a" );
                          osVersionStringField.setText( "n/a" );
                          return;
                      }
                      else
                      {
                        // The label text depends on the port: a port reached through a proxy that
                        // is also a CIM port reports a CIM provider version, and any other port
                        // reports the management server version.
                        if ( portInfo.getProxyAddress() == null || !portInfo.isCIMPort() )
                            serverVersion.setText( "Remote Management Server Version:");
                        else
                            serverVersion.setText( "CIM Provider Version:");
                      
                        HostInfo hostInfo = new HostInfo();

                        // RmGetServerAttributes fills hostInfo and returns 0 on success. Any
                        // non-zero result shows n/a for both version fields instead of reading
                        // hostInfo.
                        if( ( rmapi.RmGetServerAttributes( portInfo.getProxyAddress(), portInfo.getPortWWN(), hostInfo ) ) != 0 )
                        {
                          serverVersionField.setText( "n/a" );
                          osVersionStringField.setText( "n/a" );
                        }
                        else
                        {
                            serverVersionField.setText( hostInfo.getServerVersion() );
                            osVersionStringField.setText( hostInfo.getOsVersionString() );
                        }  
                      }                              
                  }// End of  if(i==0 && k==0)
                      
                  // Display mode 2 is the LUN view
                  if( hbanyware.getCurrentDisplayMode() == 2 )
                  {
                      // Only the first child of each port is examined, since every path through
                      // the loop body breaks. If it is a VportInfo, all of the port's children are
                      // counted; otherwise the children of every child are summed. For example, a
                      // port with three VPort children adds 3, and a port with two grouping nodes
                      // holding 4 and 1 children adds 5.
                      for (int l = 0; l < currentPortNode.getChildCount(); l++)
                      {
                          currentVportNode = (DefaultMutableTreeNode)currentPortNode.getChildAt(l);
                          Object o = currentVportNode.getUserObject();
                          
                          // This is an exact class comparison, so an instance of a VportInfo
                          // subclass takes the grouping-node path. A null user object would throw
                          // NullPointerException here.
                          if ( o.getClass() == VportInfo.class )
                          {
                              VPortCounter = VPortCounter + currentPortNode.getChildCount();
                              break;
                          }
                          // Otherwise the children are treated as grouping nodes, their children
                          // are added to the count once, and the scan of that port stops.
                          for ( int n = 0; n < currentPortNode.getChildCount(); n++ )
                          {
                              currentGroupingNode = (DefaultMutableTreeNode)currentPortNode.getChildAt(n);
                              VPortCounter = VPortCounter + currentGroupingNode.getChildCount();
                          }
                          break;
                      }
                   }
             }
          }
       }

    // Display mode 2 is the LUN view, 0 the adapter view
    switch ( hbanyware.getCurrentDisplayMode() )
      {          
    case 2:
      // Mode 2 shows the VPort row. A mode 0 call hides it, and a later mode 2 call must show it
      // again.
      functionSummaryPanel.setVisible( true );
      vportCount.setVisible( true );
      vportCountField.setVisible( true );
     // Decided by isCIMPort from the last port visited, not by whether any port was a CIM port.
     if ( this.isCIMPort )                                           
          vportCountField.setText( PortInfoTemplate.Not_supported );
       else
          vportCountField.setText( Integer.toString(VPortCounter) );

      break;
      case 0:
          // In mode 0 the VPort row is hidden, and its count, which is always 0 outside mode 2, is
          // not written.
          functionSummaryPanel.setVisible( true );
          vportCount.setVisible( false );
          vportCountField.setVisible( false );
          break;
    // Any other mode leaves panel and row visibility as the previous call set it, but the FC
    // counts below are still updated.
    default:
          break;
      }

    // The FC function and target counts come from the Host rather than the tree walk, and are
    // skipped only by the busy-port early return.
    fcCountField.setText(Integer.toString( host.getFcFunctionCount() ));
    fcTargetCountField.setText(Integer.toString( host.getFcTargetCount() ));      
    }
    
    // DATA MEMBER DECLARATIONS
    private javax.swing.JLabel adapters;
    private javax.swing.JLabel adaptersField;
    private javax.swing.JLabel fcCount;
    private javax.swing.JLabel fcCountField;
    private javax.swing.JLabel fcTargetCount;
    private javax.swing.JLabel fcTargetCountField;
    /**
     * Its titled border and GroupLayout are set in initComponents. fillOutForm only toggles its
     * visibility.
     */
    private javax.swing.JPanel functionSummaryPanel;
    private javax.swing.JLabel ipAddress;
    private javax.swing.JLabel ipAddressField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel osVersionString;
    private javax.swing.JLabel osVersionStringField;
    private javax.swing.JLabel physicalPorts;
    private javax.swing.JLabel physicalPortsField;
    private javax.swing.JLabel serverVersion;
    private javax.swing.JLabel serverVersionField;
    private javax.swing.JPanel topPanel;
    private javax.swing.JLabel vportCount;
    /**
     * Written only in display mode 2, with either the summed VPort count or the not-supported
     * text.
     */
    private javax.swing.JLabel vportCountField;  
    
}
