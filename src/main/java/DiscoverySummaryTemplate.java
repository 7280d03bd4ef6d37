/*
 * Shows counts from a DiscoverySummary in a scrollable panel whose wording depends on the display
 * mode reported by the HBAnyware object. fillOutForm rewrites the captions and values of a
 * four-row grid and shows or hides a separate function summary box. In mode 2 it also calls
 * countVports, which walks the tree under the same object's root node to total the virtual ports.
 * initComponents must run before either method, since both write to the labels it creates. Both
 * methods also need hbanyware, which only the three-argument constructor sets.
 */
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A simple panel that displays summary information regarding a discovery.
 */
public class DiscoverySummaryTemplate extends JPanel {

   /**
    * Source of the display mode, the tree root and the host-grouping flag; fillOutForm and
    * countVports read it afresh on every call rather than caching any of these.
    */
   private HBAnyware  hbanyware;
   private RmStub        rmapi;
   private boolean     isCIMPort = false;      

   /**
    * Default class constructor.
    */
    public DiscoverySummaryTemplate() {
        // Builds the widgets only; hbanyware stays null, so fillOutForm and countVports need a
        // panel made with the three-argument constructor.
        initComponents();
    }

   /**
    * Builds the widgets, then keeps hba and rmapi; the labels show the startup texts and zeros
    * from initComponents until fillOutForm is first called.
    */
   public DiscoverySummaryTemplate(boolean prebootEnabled, HBAnyware hba, RmStub rmapi) {
      initComponents();
      this.rmapi     = rmapi;
      this.hbanyware = hba;

   } // end constructor()

   /**
    * Chooses the wording from hbanyware's current display mode on each call, so calling it again
    * after a mode change relabels the same four grid rows. A mode other than 0, 1 or 2 leaves
    * every label as it was. summ is read in modes 0 to 2 and must be non-null there.
    */
   public void fillOutForm(DiscoverySummary summ)  { 

      switch (hbanyware.getCurrentDisplayMode()){

         // Mode 0 puts host, adapter and physical-port counts in the grid and FC function and
         // target counts in the summary box, clears row 4 to BLANK and hides the VPorts row.
         case 0:
            functionSummaryPanel.setVisible(true);   
            label1.setText(HOSTS);
            field1.setText(Integer.toString( summ.getHostCount() ));
            label2.setText(ADAPTERS);
            field2.setText(Integer.toString( summ.getAdapterCount() ));
            label3.setText(PORTS);
            field3.setText(Integer.toString( summ.getPhysicalPortCount() ));
            label4.setText(BLANK);
            field4.setText(BLANK);
            fcFunctionCountField.setText(Integer.toString( summ.getFcFunctionCount() ));
            fcTargetCountField.setText(Integer.toString( summ.getFcTargetCount() ));
            // Hidden explicitly because an earlier mode 2 call may have made this row visible.
            vportCount.setVisible(false);
            vportCountField.setVisible(false);
            break;

         // Mode 1 hides the whole summary box and moves the FC function and target counts into the
         // grid under a fabric count. Row 4 and the VPorts row are not touched, so row 4 keeps
         // whatever an earlier call set.
         case 1:
            functionSummaryPanel.setVisible(false);   
            label1.setText(FABRICS);
            field1.setText(Integer.toString( summ.getFabricCount() ));
            label2.setText(FC_FUNCTIONS);
            field2.setText(Integer.toString( summ.getFcFunctionCount() ));
            label3.setText(FC_TARGETS);
            field3.setText(Integer.toString( summ.getFcTargetCount() ));
          break;

         // Mode 2 matches mode 0 but also shows the VPorts row and fills it from a fresh tree
         // walk.
         case 2:
            functionSummaryPanel.setVisible(true);
            vportCount.setVisible(true);
            vportCountField.setVisible(true);
            label1.setText(HOSTS);
            field1.setText(Integer.toString( summ.getHostCount() ));
            label2.setText(ADAPTERS);
            field2.setText(Integer.toString( summ.getAdapterCount() ));
            label3.setText(PORTS);
            field3.setText(Integer.toString( summ.getPhysicalPortCount() ));
            label4.setText(BLANK);
            field4.setText(BLANK);
            fcFunctionCountField.setText(Integer.toString( summ.getFcFunctionCount() ));
            fcTargetCountField.setText(Integer.toString( summ.getFcTargetCount() ));
            // This count comes from hbanyware's tree rather than from summ, and the full walk runs
            // on every mode 2 call, so its cost grows with the number of nodes.
            vportCountField.setText(Integer.toString( countVports() ));
            break;

         default:
           break;

      }

   } //end fillOutForm()

   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {
                                                       // Every widget is created before any is configured,
                                                       // since the layouts below refer to all of them.
                                                       jScrollPane1 = new javax.swing.JScrollPane();
                                                       jPanel1 = new javax.swing.JPanel();
                                                       functionSummaryPanel = new javax.swing.JPanel();
                                                       fcFunctionCount = new javax.swing.JLabel();
                                                       fcFunctionCountField = new javax.swing.JLabel();
                                                       fcTargetCount = new javax.swing.JLabel();
                                                       fcTargetCountField = new javax.swing.JLabel();
                                                       vportCount = new javax.swing.JLabel();
                                                       vportCountField = new javax.swing.JLabel();
                                                       topPanel = new javax.swing.JPanel();
                                                       label1 = new javax.swing.JLabel();
                                                       field1 = new javax.swing.JLabel();
                                                       label2 = new javax.swing.JLabel();
                                                       field2 = new javax.swing.JLabel();
                                                       label3 = new javax.swing.JLabel();
                                                       field3 = new javax.swing.JLabel();
                                                       label4 = new javax.swing.JLabel();
                                                       field4 = new javax.swing.JLabel();

                                                       // The outer panel may grow without bound but prefers
                                                       // 575 by 575 and reports 494 by 494 as its minimum.
                                                       setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                                                       setMinimumSize(new java.awt.Dimension(494, 494));
                                                       setPreferredSize(new java.awt.Dimension(575, 575));
                                                       setLayout(new java.awt.GridBagLayout());

                                                       jScrollPane1.setPreferredSize(new java.awt.Dimension(154, 104));

                                                       jPanel1.setMinimumSize(new java.awt.Dimension(475, 260));
                                                       jPanel1.setPreferredSize(new java.awt.Dimension(500, 500));
                                                       jPanel1.setRequestFocusEnabled(false);

                                                       // Titled box holding three caption/value rows;
                                                       // fillOutForm hides it as a whole in mode 1.
                                                       functionSummaryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Function Summary"));

                                                       fcFunctionCount.setText("FC Functions:");

                                                       fcFunctionCountField.setText("0");

                                                       fcTargetCount.setText("FC Targets:");

                                                       fcTargetCountField.setText("0");

                                                       vportCount.setText("VPorts:");

                                                       vportCountField.setText("0");

                                                       // Each row pairs a caption and its value at a fixed
                                                       // 133 pixels wide, indented 18 pixels, followed by a
                                                       // 316-pixel preferred gap that may stretch without
                                                       // bound, so extra width goes to the gap rather than
                                                       // to the labels.
                                                       javax.swing.GroupLayout functionSummaryPanelLayout = new javax.swing.GroupLayout(functionSummaryPanel);
                                                       functionSummaryPanel.setLayout(functionSummaryPanelLayout);
                                                       functionSummaryPanelLayout.setHorizontalGroup(
                                                       functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                                                       .addGap(18, 18, 18)
                                                       .addGroup(functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                                                       .addComponent(fcFunctionCount, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(fcFunctionCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                       .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                                                       .addComponent(fcTargetCount, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(fcTargetCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                       .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                                                       .addComponent(vportCount, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(vportCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                       .addContainerGap(316, Short.MAX_VALUE))
                                                       );
                                                       // Rows stack in FC Functions, FC Targets, VPorts
                                                       // order, each fixed at 26 pixels high.
                                                       functionSummaryPanelLayout.setVerticalGroup(
                                                       functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(functionSummaryPanelLayout.createSequentialGroup()
                                                       .addGroup(functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addComponent(fcFunctionCount, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(fcFunctionCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                       .addGroup(functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addComponent(fcTargetCount, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(fcTargetCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                       .addGroup(functionSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addComponent(vportCount, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addComponent(vportCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                       );

                                                       // GridLayout fills cells row by row, so the add
                                                       // order below pairs label1 with field1 in row 1,
                                                       // label2 with field2 in row 2, and so on; reordering
                                                       // the adds would split captions from their values.
                                                       topPanel.setLayout(new java.awt.GridLayout(4, 2));

                                                       label1.setText("Hosts:");
                                                       topPanel.add(label1);

                                                       field1.setText("0");
                                                       topPanel.add(field1);

                                                       label2.setText("Adapters:");
                                                       topPanel.add(label2);

                                                       field2.setText("0");
                                                       topPanel.add(field2);

                                                       label3.setText("Physical Ports:");
                                                       topPanel.add(label3);

                                                       field3.setText("0");
                                                       topPanel.add(field3);
                                                       // Row 4 starts with no text; fillOutForm only ever
                                                       // sets it to BLANK.
                                                       topPanel.add(label4);
                                                       topPanel.add(field4);

                                                       // topPanel sits 31 pixels in at a fixed 304 wide and
                                                       // the summary box 21 pixels in at its preferred
                                                       // width; the trailing container gap takes any extra
                                                       // width.
                                                       javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
                                                       jPanel1.setLayout(jPanel1Layout);
                                                       jPanel1Layout.setHorizontalGroup(
                                                       jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                                       .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                                       .addGap(31, 31, 31)
                                                       .addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 304, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                                       .addGap(21, 21, 21)
                                                       .addComponent(functionSummaryPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                       .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                       );
                                                       // Vertically: a 25-pixel top gap, topPanel fixed at
                                                       // 112 pixels (28 per grid row across 4 rows), the
                                                       // related-component gap, the summary box, then a
                                                       // 256-pixel preferred gap that absorbs extra height.
                                                       jPanel1Layout.setVerticalGroup(
                                                       jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                       .addGroup(jPanel1Layout.createSequentialGroup()
                                                       .addGap(25, 25, 25)
                                                       .addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                       .addComponent(functionSummaryPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                       .addContainerGap(256, Short.MAX_VALUE))
                                                       );

                                                       jScrollPane1.setViewportView(jPanel1);

                                                       // A single cell that fills both directions with
                                                       // weight 1.0, so the scroll pane receives all extra
                                                       // space in this panel.
                                                       java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                                                       gridBagConstraints.gridx = 0;
                                                       gridBagConstraints.gridy = 0;
                                                       gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                                                       // Internal padding is added to the scroll pane's own
                                                       // size: with its 154 by 104 preferred size, the cell
                                                       // asks for 154 + 691 = 845 by 104 + 553 = 657.
                                                       gridBagConstraints.ipadx = 691;
                                                       gridBagConstraints.ipady = 553;
                                                       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                                                       gridBagConstraints.weightx = 1.0;
                                                       gridBagConstraints.weighty = 1.0;
                                                       add(jScrollPane1, gridBagConstraints);

                                                       }


   /**
    * Expects the tree below hbanyware's root to be host groups (only when grouping is on), then
    * hosts, then adapters, whose user object is an HbaInfo, then ASICs, then ports. A user
    * object of another type fails the HbaInfo cast. A null user object at the vport level throws.
    * An empty tree yields 0.
    */
   public int countVports() {

      // Running total; each port adds to it at most once, through one of the two branches below.
      int vportCount = 0;
      DefaultMutableTreeNode hostNode = null;
      DefaultMutableTreeNode adapterNode = null;
      DefaultMutableTreeNode asicNode = null;
      DefaultMutableTreeNode portNode = null;
      DefaultMutableTreeNode vportNode = null;
      int asicCount;
      DefaultMutableTreeNode hostGroupNode = null;
      // The root is fetched on every call, so the count reflects the tree as it stands at that
      // moment.
      DefaultMutableTreeNode root = hbanyware.getRootNode();

      // With grouping off, the loop runs once and treats root itself as the single group, so hosts
      // are root's children; with it on, each child of root is a group whose children are hosts.
      for (int i = 0; i < (hbanyware.isHostGroupingEnabled() ? root.getChildCount():1); i++){

         hostGroupNode = (hbanyware.isHostGroupingEnabled()) ? (DefaultMutableTreeNode)root.getChildAt(i):root;

         for (int j = 0; j < hostGroupNode.getChildCount(); j++){

            hostNode = (DefaultMutableTreeNode)hostGroupNode.getChildAt(j);
            for (int k = 0; k < hostNode.getChildCount(); k++) {
               adapterNode = (DefaultMutableTreeNode)hostNode.getChildAt(k);
               // A multi-ASIC adapter has one child per ASIC. Otherwise the adapter itself is the
               // only ASIC, so the inner loop runs once.
               asicCount = (((HbaInfo)adapterNode.getUserObject()).isMultiAsic()) ? adapterNode.getChildCount():1;
               for (int h = 0; h < asicCount; h++){
                  asicNode = (((HbaInfo)adapterNode.getUserObject()).isMultiAsic()) ? 
                     (DefaultMutableTreeNode)adapterNode.getChildAt(h):adapterNode;
                     // Every child of an ASIC node is taken as a port, whatever its user object.
                     for (int portCount = 0; portCount < asicNode.getChildCount(); portCount++){
                        portNode = (DefaultMutableTreeNode)asicNode.getChildAt(portCount);
                        // Only the first child of each port is inspected: both branches end with
                        // break, so that child decides how the whole port is counted.
                        for (int virtualCount = 0; virtualCount < portNode.getChildCount(); virtualCount++){
                           vportNode = (DefaultMutableTreeNode)portNode.getChildAt(virtualCount);
                           // Exact class comparison, so a subclass of VportInfo does not match. A
                           // match counts every child of this port at once, e.g. 3 children add
                           // 3, and the break stops them being counted again.
                           if (vportNode.getUserObject().getClass() == VportInfo.class){
                              vportCount += portNode.getChildCount();
                              break;
                           }
                           else{
                              // The first child is not exactly a VportInfo, so each child of the
                              // port is taken as an extra level and its children are counted
                              // instead. Example: a port with two children holding 3 and 1
                              // children adds 4.
                              for (int physicalCount = 0; physicalCount < portNode.getChildCount(); physicalCount++){
                                 vportCount += ((DefaultMutableTreeNode)portNode.getChildAt(physicalCount)).getChildCount();

                              }
                              break;

                           }
                        }


                     }


            }
         }
      }
   }
   // Stays 0 when the tree has no hosts or no port has children.
   return vportCount;
}

private javax.swing.JLabel fcFunctionCount;
private javax.swing.JLabel fcFunctionCountField;
private javax.swing.JLabel fcTargetCount;
private javax.swing.JLabel fcTargetCountField;
/**
 * Value cells of the grid rows; fillOutForm writes counts into field1 to field3 and BLANK into
 * field4.
 */
private javax.swing.JLabel field1;
private javax.swing.JLabel field2;
private javax.swing.JLabel field3;
private javax.swing.JLabel field4;
private javax.swing.JPanel functionSummaryPanel;
private javax.swing.JPanel jPanel1;
private javax.swing.JScrollPane jScrollPane1;
/**
 * Row captions whose text fillOutForm swaps per mode, using the constants below.
 */
private javax.swing.JLabel label1;
private javax.swing.JLabel label2;
private javax.swing.JLabel label3;
private javax.swing.JLabel label4;
private javax.swing.JPanel topPanel;
/**
 * VPorts caption and value: visible at startup, hidden by mode 0 and shown again by mode 2.
 */
private javax.swing.JLabel vportCount;
private javax.swing.JLabel vportCountField;

/** These correspond to the label names in the view */
public static final String FABRICS = "Fabrics:";
/**
 * HOSTS, ADAPTERS and PORTS equal the startup texts from initComponents, so modes 0 and 2 bring
 * back the original wording after mode 1.
 */
public static final String HOSTS = "Hosts:";
public static final String ADAPTERS = "Adapters:";
public static final String PORTS = "Physical Ports:";
/**
 * Same texts as the summary box captions, reused as grid captions in mode 1.
 */
public static final String FC_FUNCTIONS = "FC Functions:";
public static final String FC_TARGETS = "FC Targets:";
/**
 * A single space, written into row 4 in modes 0 and 2.
 */
public static final String BLANK = " ";


}
