/*
 * Swing applet front end for building an ontology: an entity tree on the left, attribute and
 * relation tables for the selected entity in the centre, and a status log at the bottom. The tree
 * selection drives the panels. Each tree property change retitles the centre panel, enables or
 * disables the create buttons and points both table models at the selected entity, or at null for
 * the root. Buttons create entities under the selected node, set attributes, and build relations
 * to a counterpart picked from a combo box. An attach listener on the shared Ontology keeps that
 * combo and the status log current.
 */
package oit.elont.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oit.elont.Attribute;
import oit.elont.Entity;
import oit.elont.Ontology;
import oit.elont.Particle;
import oit.elont.Relation;
import oit.elont.event.AttachEvent;
import oit.elont.event.AttachListener;
import oit.elont.util.EntityFactory;

public class ElontApplet extends JApplet {
    
    /**
     * Shared ontology; its rootParticles list and attach events feed the counterpart combo and the
     * status log.
     */
    Ontology ont = Ontology.instance();
    /**
     * Backs the entity tree; findNode maps an entity to the tree node used for selecting it.
     */
    OntologyTreeModel treeModel = new OntologyTreeModel();
    /**
     * This model and relModel below are pointed at a new entity by jTree1PropertyChange.
     */
    AttributeTableModel attribModel = new AttributeTableModel();
    RelationTableModel relModel = new RelationTableModel();
    /**
     * Status messages; attach messages go in at index 0, so the newest appears on top.
     */
    DefaultListModel statusModel = new DefaultListModel();
    
    @Override
    public void init() {
        try {
            // Builds the UI on the event dispatch thread, and invokeAndWait blocks init until that
            // finishes; any exception, including one thrown inside run, is only printed.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {   
                    initComponents();
                    
                    // Entities attached before this applet are counterparts too, as they are in the tree.
                    for (Particle p : ont.rootParticles) {
                        if (p instanceof Entity) {
                            jComboBoxRelC.addItem(p);
                        }
                    }
                    
                    // Registered after the combo is seeded from rootParticles, so later attaches
                    // append to the seeded list.
                    ont.addAttachListener(new AttachListener(){
                        public void particleAttached(AttachEvent evt) {
                            Particle p = evt.getAttachedParticle();
                            if (p instanceof Entity) {
                                jComboBoxRelC.addItem(p); 
                            }
                            // Example: with three root particles the message ends "ontology
                            // contains 3 particles."; with exactly one it ends "1 particle.".
                            statusModel.add(0, evt.toString() + ", ontology contains " + ont.rootParticles.size() + (ont.rootParticles.size() == 1 ? " particle." : " particles."));
                        }
                        // Detaching removes an entity from the counterpart combo but adds nothing
                        // to the status log.
                        public void particleDetached(AttachEvent evt) {
                            Particle p = evt.getAttachedParticle();
                            if (p instanceof Entity) {
                                jComboBoxRelC.removeItem(p); 
                            }
                        }
                    });
                    // Appended at the end, so later attach messages inserted at index 0 appear
                    // above it.
                    statusModel.addElement("program started, ready..");
                    // Starts with the root selected, for which curEntity returns null, which is
                    // the "<root>" state of the panels.
                    jTree1.setSelectionPath(new TreePath(treeModel.getRoot()));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    /** This method is called from within the init() method to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jPanel9 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jPanel10 = new JPanel();
        jButtonEntity = new JButton();
        jTextFieldEntity = new JTextField();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jPanel12 = new JPanel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jPanel13 = new JPanel();
        jPanel5 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jPanel7 = new JPanel();
        jPanel3 = new JPanel();
        jTextFieldAttrib = new JTextField();
        jTextFieldAttrval = new JTextField();
        jButtonAttrib = new JButton();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jTable1 = new JTable();
        jPanel8 = new JPanel();
        jPanel4 = new JPanel();
        jComboBoxRelRole = new JComboBox<>();
        jComboBoxRel = new JComboBox<>();
        jComboBoxRelCRole = new JComboBox<>();
        jComboBoxRelC = new JComboBox<>();
        jButtonRel = new JButton();
        jLabel2 = new JLabel();
        jPanel11 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jList1 = new JList<>();

        // Horizontal gap 5; the tree goes WEST, the tables CENTER and the status log SOUTH.
        getContentPane().setLayout(new BorderLayout(5, 0));

        jPanel1.setLayout(new BorderLayout(5, 5));

        jPanel1.setBorder(new TitledBorder(null, "entity hierarchy", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));
        jPanel9.setLayout(new BorderLayout());

        jPanel9.setBorder(new LineBorder(Color.orange));
        jScrollPane1.setInheritsPopupMenu(true);
        jScrollPane1.setPreferredSize(new Dimension(153, 322));
        jTree1.setModel(treeModel);
        jTree1.setSelectionModel(new DefaultTreeSelectionModel());
        // Single selection, so getSelectionPath gives the one path curEntity reads.
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Selection is followed through property-change events; jTree1PropertyChange rereads the
        // selection on each one, whatever the property.
        jTree1.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jTree1PropertyChange(evt);
            }
        });

        jScrollPane1.setViewportView(jTree1);

        jPanel9.add(jScrollPane1, BorderLayout.CENTER);

        jPanel10.setLayout(new BorderLayout());

        jButtonEntity.setText("create entity");
        jButtonEntity.setToolTipText("creates the new child of the selected entity, called as specified in the textbox above");
        jButtonEntity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEntityActionPerformed(evt);
            }
        });

        jPanel10.add(jButtonEntity, BorderLayout.CENTER);

        // Default name; after each creation the handler replaces it with "entity N" built from
        // entityCounter.
        jTextFieldEntity.setText("entity 1");
        jTextFieldEntity.setToolTipText("name of the entity to be created");
        jPanel10.add(jTextFieldEntity, BorderLayout.NORTH);

        jPanel9.add(jPanel10, BorderLayout.SOUTH);

        jLabel3.setBackground(Color.orange);
        jLabel3.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel3.setText("  entities");
        jLabel3.setToolTipText("inheritance tree of entities (concepts and instances)");
        jLabel3.setOpaque(true);
        jLabel3.setPreferredSize(new Dimension(41, 19));
        jPanel9.add(jLabel3, BorderLayout.NORTH);

        jPanel1.add(jPanel9, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.WEST);

        jPanel2.setLayout(new BorderLayout());

        // Title starts as "<root>" and jTree1PropertyChange rewrites it to name the selected
        // entity.
        jPanel2.setBorder(new TitledBorder(null, "<root>", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));
        jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));

        jCheckBox1.setText("show inherited");
        jCheckBox1.setToolTipText("if enabled, inherited attributes and relations are shown");
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jPanel12.add(jCheckBox1);

        jCheckBox2.setText("show isa relations");
        jCheckBox2.setToolTipText("if enabled, inherited attributes and relations are shown");
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });

        jPanel12.add(jCheckBox2);

        jPanel2.add(jPanel12, BorderLayout.NORTH);

        // Two rows: attributes above relations.
        jPanel13.setLayout(new GridLayout(2, 0, 0, 5));

        jPanel5.setLayout(new BorderLayout());

        jPanel5.setBorder(new LineBorder(Color.orange));
        jScrollPane2.setInheritsPopupMenu(true);
        jTable2.setModel(attribModel);
        jTable2.setSelectionModel(new DefaultListSelectionModel());
        jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTable2);

        jPanel5.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.setLayout(new GridLayout(2, 0));

        jPanel3.setLayout(new GridLayout(1, 0));

        jTextFieldAttrib.setText("attribute 1");
        jTextFieldAttrib.setToolTipText("name of attribute to be created or modified");
        jTextFieldAttrib.setPreferredSize(new Dimension(120, 19));
        jPanel3.add(jTextFieldAttrib);

        jTextFieldAttrval.setText("value 1");
        jTextFieldAttrval.setToolTipText("value of attribute to be created or modified");
        jTextFieldAttrval.setPreferredSize(new Dimension(120, 19));
        jPanel3.add(jTextFieldAttrval);

        jPanel7.add(jPanel3);

        jButtonAttrib.setText("create/modify attribute");
        jButtonAttrib.setToolTipText("creates new attribute instance, that specifies the new characteristic of entity or precises the value of inherited one");
        jButtonAttrib.setPreferredSize(new Dimension(120, 23));
        jButtonAttrib.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAttribActionPerformed(evt);
            }
        });

        jPanel7.add(jButtonAttrib);

        jPanel5.add(jPanel7, BorderLayout.SOUTH);

        jLabel1.setBackground(Color.orange);
        jLabel1.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel1.setText("  attributes");
        jLabel1.setToolTipText("specific traits of selected entity");
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(41, 19));
        jPanel5.add(jLabel1, BorderLayout.NORTH);

        jPanel13.add(jPanel5);

        jPanel6.setLayout(new BorderLayout());

        jPanel6.setBorder(new LineBorder(Color.orange));
        jScrollPane3.setInheritsPopupMenu(true);
        jScrollPane3.setOpaque(false);
        jScrollPane3.setPreferredSize(new Dimension(10, 10));
        jTable1.setModel(relModel);
        jTable1.setSelectionModel(new DefaultListSelectionModel());
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A click on a row follows the relation to its counterpart (see jTable1MouseClicked).
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });

        jScrollPane3.setViewportView(jTable1);

        jPanel6.add(jScrollPane3, BorderLayout.CENTER);

        jPanel8.setLayout(new GridLayout(2, 0));

        jPanel4.setLayout(new GridLayout(1, 0));

        // Editable combos accept typed names; setSelectedItem puts starting text in before the
        // list has any items.
        jComboBoxRelRole.setEditable(true);
        jComboBoxRelRole.setSelectedItem("role");
        jComboBoxRelRole.setToolTipText("role of selected entity in the relation, that will be created");
        jComboBoxRelRole.setPreferredSize(new Dimension(120, 22));
        jPanel4.add(jComboBoxRelRole);

        jComboBoxRel.setEditable(true);
        jComboBoxRel.setSelectedItem("relation");
        jComboBoxRel.setToolTipText("name of relation, that will be created");
        jComboBoxRel.setPreferredSize(new Dimension(120, 22));
        jPanel4.add(jComboBoxRel);

        jComboBoxRelCRole.setEditable(true);
        jComboBoxRelCRole.setSelectedItem("x role");
        jComboBoxRelCRole.setToolTipText("role of the counterpart in the relation");
        jComboBoxRelCRole.setPreferredSize(new Dimension(120, 22));
        jPanel4.add(jComboBoxRelCRole);

        // Not editable; its items are the Entity objects added in init and by the attach listener.
        jComboBoxRelC.setSelectedItem("counterpart");
        jComboBoxRelC.setToolTipText("counterpart of the relation");
        jComboBoxRelC.setPreferredSize(new Dimension(120, 22));
        jPanel4.add(jComboBoxRelC);

        jPanel8.add(jPanel4);

        jButtonRel.setText("create relation");
        jButtonRel.setToolTipText("creates the new relation, as specified in the combos above");
        jButtonRel.setPreferredSize(new Dimension(120, 23));
        jButtonRel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRelActionPerformed(evt);
            }
        });

        jPanel8.add(jButtonRel);

        jPanel6.add(jPanel8, BorderLayout.SOUTH);

        jLabel2.setBackground(Color.orange);
        jLabel2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
        jLabel2.setText("  relations");
        jLabel2.setToolTipText("relations of selected entity; \n isa relations are ommited and also if there are more equivalent relations, only one of them is shown");
        jLabel2.setOpaque(true);
        jLabel2.setPreferredSize(new Dimension(41, 19));
        jPanel6.add(jLabel2, BorderLayout.NORTH);

        jPanel13.add(jPanel6);

        jPanel2.add(jPanel13, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel11.setLayout(new BorderLayout());

        jScrollPane4.setAutoscrolls(true);
        jScrollPane4.setPreferredSize(new Dimension(258, 19));
        jList1.setBackground(UIManager.getDefaults().getColor("Button.background"));
        jList1.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11));
        jList1.setModel(statusModel);
        // Disabled so entries cannot be selected; the list only displays the log.
        jList1.setEnabled(false);
        jScrollPane4.setViewportView(jList1);

        jPanel11.add(jScrollPane4, BorderLayout.CENTER);

        getContentPane().add(jPanel11, BorderLayout.SOUTH);

    }//GEN-END:initComponents

    /**
     * Switches whether the relation table includes isa relations.
     */
    private void jCheckBox2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox2ActionPerformed
        relModel.setWithIsa(jCheckBox2.isSelected());
    }//GEN-LAST:event_jCheckBox2ActionPerformed

    /**
     * The COL_CPART column of the relation model holds the counterpart entity. Clicking a row
     * moves the tree selection to it, which reloads both tables for that entity.
     */
    private void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        int row = jTable1.rowAtPoint(evt.getPoint());
        Entity e = (Entity) relModel.getValueAt(row, RelationTableModel.COL_CPART);
        DefaultMutableTreeNode node = treeModel.findNode(e);
        jTree1.setSelectionPath(new TreePath(node.getPath()));
    }//GEN-LAST:event_jTable1MouseClicked

    /**
     * One checkbox drives both models, so attributes and relations switch between own and
     * inherited together.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        attribModel.setShowInferred(jCheckBox1.isSelected());
        relModel.setShowInferred(jCheckBox1.isSelected());
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    /**
     * Expects the combo's model to be a DefaultComboBoxModel, which is what a JComboBox builds by
     * default; getIndexOf matches with equals and returns -1 when value is absent.
     */
    private boolean contains(JComboBox c, Object value) {
        DefaultComboBoxModel dcm = (DefaultComboBoxModel) c.getModel();
        return dcm.getIndexOf(value) > -1;
    }
    
    /**
     * Builds a relation from the combos: the chosen counterpart fills cRole and the selected
     * entity fills role. Names not yet in their combos are then added, so they can be picked next
     * time. Example: typing "parent" as the relation name adds it to the list the first time and
     * adds nothing on later uses.
     */
    private void jButtonRelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRelActionPerformed
        
        // For the editable combos the selected item is the entered text; toString turns it into
        // the name.
        String rel = jComboBoxRel.getSelectedItem().toString();
        String role = jComboBoxRelRole.getSelectedItem().toString();
        String cRole = jComboBoxRelCRole.getSelectedItem().toString();
        
        Relation r = new Relation(rel);
        // If the counterpart combo is empty, getSelectedItem returns null, and null is what
        // setParticipant receives.
        r.roleInstance(cRole).setParticipant((Entity)jComboBoxRelC.getSelectedItem());
        r.roleInstance(role).setParticipant(curEntity());
        
        // contains keeps each name in a combo only once.
        if (!contains(jComboBoxRel, rel))
            jComboBoxRel.addItem(rel);
        
        if (!contains(jComboBoxRelRole, role))
            jComboBoxRelRole.addItem(role);
        
        if (!contains(jComboBoxRelCRole, cRole))
            jComboBoxRelCRole.addItem(cRole);
    }//GEN-LAST:event_jButtonRelActionPerformed
    
    /**
     * Null when nothing is selected or the root is selected; otherwise the node's user object,
     * cast to Entity.
     */
    private Entity curEntity() {
        TreePath path = jTree1.getSelectionPath();
        if (path == null) return null;
        
        DefaultMutableTreeNode selnode = (DefaultMutableTreeNode)path.getLastPathComponent();
        // The root node stands for the ontology as a whole, not for an entity.
        if (selnode.isRoot()) return null;
        
        return (Entity) selnode.getUserObject();
    }
    
    private void jButtonAttribActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAttribActionPerformed
        
        // jTree1PropertyChange disables this button whenever curEntity is null, which is what
        // keeps e non-null here.
        Entity e = curEntity();
        // attributeInstance is called with the typed name, and the returned attribute then takes
        // the typed value.
        Attribute a = e.attributeInstance(jTextFieldAttrib.getText());
        a.setValue(jTextFieldAttrval.getText());
    }//GEN-LAST:event_jButtonAttribActionPerformed
    
    private void jTree1PropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_jTree1PropertyChange
        // Reads the selection again instead of evt, so repeated events just repeat the same
        // update.
        Entity e = curEntity();
        
        String text = "<root>";
        if (e == null) {
            jButtonAttrib.setEnabled(false);
            jButtonRel.setEnabled(false);
        } else {
            text = "entity \"" + e.getName()+ "\"";
            jButtonAttrib.setEnabled(true);
            jButtonRel.setEnabled(true);
        }
        // The title is changed in place inside the existing border, so the panel must be repainted
        // for it to show.
        if (jPanel2.getBorder() != null) {
            ((TitledBorder)jPanel2.getBorder()).setTitle(text);
            jPanel2.repaint();
        }
        
        // For the root, e is null, which empties both tables.
        attribModel.setEntity(e);
        relModel.setEntity(e);
    }//GEN-LAST:event_jTree1PropertyChange
    
    /**
     * Starts at 1 and is pre-incremented, so the name suggested after "entity 1" is "entity 2".
     */
    private int entityCounter = 1;
    private void jButtonEntityActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEntityActionPerformed
        TreePath s = jTree1.getSelectionPath();
        Entity e = null;
        // No selection, or the root alone (a path of length 1), creates a top-level entity;
        // otherwise EntityFactory makes the new entity a child of the selected one.
        if (s == null || s.getPathCount() == 1) {
            e = Entity.instance(jTextFieldEntity.getText());
        } else {
            DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) s.getLastPathComponent();
            Entity parent = (Entity) tnode.getUserObject();
            e = EntityFactory.instance().entityInstance(jTextFieldEntity.getText(), parent);
        }
        
        // Suggests the next default name for the following creation.
        jTextFieldEntity.setText("entity " + ++entityCounter);
        
        // findNode must return a node for the new entity, or getPath on null throws; selecting it
        // moves the panels to the new entity.
        DefaultMutableTreeNode node = treeModel.findNode(e);
        jTree1.setSelectionPath(new TreePath(node.getPath()));
        
        
    }//GEN-LAST:event_jButtonEntityActionPerformed
    
    
    
    // Variables declaration//GEN-BEGIN:variables
    private JButton jButtonAttrib;
    private JButton jButtonEntity;
    private JButton jButtonRel;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JComboBox jComboBoxRel;
    /**
     * Holds only Entity items; jButtonRelActionPerformed casts its selection to Entity.
     */
    private JComboBox jComboBoxRelC;
    private JComboBox jComboBoxRelCRole;
    private JComboBox jComboBoxRelRole;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Status log view backed by statusModel.
     */
    private JList jList1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTable jTable1;
    private JTable jTable2;
    private JTextField jTextFieldAttrib;
    private JTextField jTextFieldAttrval;
    private JTextField jTextFieldEntity;
    private JTree jTree1;
    // End of variables declaration//GEN-END:variables
    
}
