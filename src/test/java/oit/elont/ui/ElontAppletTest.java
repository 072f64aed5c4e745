/*
 * Builds a new ElontApplet before each test with init then start, finds its components by text,
 * tooltip or model, and clicks, types and selects on them as a user would. Assertions read the
 * applet's treeModel, attribModel, relModel, statusModel and ont fields directly. The ontology is
 * shared across tests and applets, so entities from earlier tests stay attached and counts are
 * taken from what is already there. New entities are made with create, which places them under the
 * current tree selection.
 */
package oit.elont.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import oit.elont.Entity;
import oit.elont.Relation;
import oit.elont.util.EntityFactory;
import oit.elont.util.InheritanceHelper;
import oit.elont.util.RelationFactory;
import oit.elont.util.RelationHelper;

/**
 * Drives a real ElontApplet, started as ElontLauncher starts it, through its own components.
 * Needs a display (Xvfb in CI).
 */
public class ElontAppletTest {
    /**
     * Replaced by start before every test; a test may call start again to get a second applet over
     * the same ontology.
     */
    private ElontApplet applet;
    
    @Before
    public void start() {
        applet = new ElontApplet();
        applet.init();
        applet.start();
    }
    
    @Test
    public void startShowsOnlyRootSelected() {
        Object root = applet.treeModel.getRoot();
        // The root's children are expected to be exactly the parentless entities in rootParticles,
        // which includes those left by other tests.
        int roots = (int) applet.ont.rootParticles.stream()
                .filter(p -> p instanceof Entity && InheritanceHelper.instance().parent(p) == null).count();
        assertEquals(roots, applet.treeModel.getChildCount(root));
        assertSame(root, tree().getSelectionPath().getLastPathComponent());
        assertEquals("<root>", title());
        // With the root selected there is no entity, so both buttons begin disabled.
        assertFalse(button("create/modify attribute").isEnabled());
        assertFalse(button("create relation").isEnabled());
        assertEquals("program started, ready..", applet.statusModel.get(0));
        
        button("create entity").doClick();
        button("create entity").doClick();
        // Two clicks add only one root child: the first new entity is selected, so the second
        // becomes its child.
        assertEquals(roots + 1, applet.treeModel.getChildCount(root));
    }
    
    @Test
    public void createRootEntity() {
        button("create entity").doClick();
        Entity e = selected();
        
        assertEquals("entity 1", e.getName());
        assertSame(applet.treeModel.getRoot(), applet.treeModel.findNode(e).getParent());
        // The first entity is named entity 1, and the name field is filled with the next name,
        // entity 2.
        assertEquals("entity 2", field("name of the entity").getText());
        assertTrue(((DefaultComboBoxModel) combo("counterpart").getModel()).getIndexOf(e) >= 0);
        // The newest status message sits at index 0 and joins the attach event text with the
        // particle count.
        assertEquals("entity \"entity 1\" attached, ontology contains " + applet.ont.rootParticles.size() + " particles.",
                applet.statusModel.get(0));
        start();
        // A second applet over the same ontology must also offer e as a counterpart.
        assertTrue(((DefaultComboBoxModel) combo("counterpart").getModel()).getIndexOf(e) >= 0);
    }
    
    @Test
    public void createChildEntityLinksItByIsa() {
        Entity parent = create();
        // The first entity is still selected, so the second is made as its child.
        Entity child = create();
        
        assertSame(parent, InheritanceHelper.instance().parent(child));
        assertEquals(RelationFactory.RELATION_ISA,
                RelationHelper.instance().participation(RelationFactory.ROLE_SUB, child).getRelation().getName());
        assertSame(applet.treeModel.findNode(parent), applet.treeModel.findNode(child).getParent());
        start();
        Entity grandchild = EntityFactory.instance().entityInstance("grandchild", child);
        // After a restart, an entity made through the factory rather than the UI must still appear
        // under its parent's node.
        assertSame(applet.treeModel.findNode(child), applet.treeModel.findNode(grandchild).getParent());
    }
    
    @Test
    public void createThenModifyAttribute() {
        create();
        field("name of attribute").setText("colour");
        field("value of attribute").setText("red");
        button("create/modify attribute").doClick();
        field("value of attribute").setText("blue");
        // Pressing again with the same name changes the value instead of adding a row.
        button("create/modify attribute").doClick();
        
        assertEquals(1, applet.attribModel.getRowCount());
        assertEquals("colour", applet.attribModel.getValueAt(0, 0));
        assertEquals("blue", applet.attribModel.getValueAt(0, 1));
    }
    
    @Test
    public void createRelationShowsBothSides() {
        Entity owner = create();
        // Selecting the root first makes pet a root entity rather than owner's child.
        select(applet.treeModel.getRoot());
        Entity pet = create();
        select(owner);
        combo("role of selected").setSelectedItem("owner");
        combo("name of relation").setSelectedItem("owns");
        combo("role of the counterpart").setSelectedItem("pet");
        combo("counterpart").setSelectedItem(pet);
        button("create relation").doClick();
        
        // A relation row reads: own role, relation name, counterpart's role, counterpart.
        assertEquals("[owner, owns, pet, " + pet + "]", row(0));
        select(pet);
        // Seen from pet, the same relation swaps the roles and shows owner.
        assertEquals("[pet, owns, owner, " + owner + "]", row(0));
        assertTrue(((DefaultComboBoxModel) combo("name of relation").getModel()).getIndexOf("owns") >= 0);
    }
    
    @Test
    public void showInheritedListsPathAttributesAndRoles() {
        // food is made outside the tree and only serves as the counterpart of eats.
        Entity food = Entity.instance("food");
        Entity animal = create();
        animal.attributeInstance("legs").setValue("4");
        animal.attributeInstance("fur").setValue("yes");
        relate(animal, "eats", food);
        // bird is created under animal, which create left selected.
        Entity bird = create();
        bird.attributeInstance("legs").setValue("2");
        check("show inherited").doClick();
        
        assertEquals(2, applet.attribModel.getRowCount());
        for (int i = 0; i < 2; i++) {
            Object name = applet.attribModel.getValueAt(i, 0);
            // Inheritance merges animal's legs and fur with bird's own legs into two rows, and
            // bird's 2 overrides animal's 4.
            assertEquals(name.equals("legs") ? "2" : "yes", applet.attribModel.getValueAt(i, 1));
        }
        assertEquals(1, applet.relModel.getRowCount());
        // The eats relation played by animal is listed for bird as well.
        assertEquals("eats", applet.relModel.getValueAt(0, 1).toString());
    }
    
    @Test
    public void showIsaRelationsTogglesIsaRows() {
        Entity parent = create();
        create();
        // isa rows are hidden by default, so the child shows none.
        assertEquals(0, applet.relModel.getRowCount());
        check("show isa relations").doClick();
        // From the child's side, the isa row has the subconcept role and the parent as the
        // superconcept.
        assertEquals("[subconcept, isa, superconcept, " + parent + "]", row(0));
        check("show isa relations").doClick();
        assertEquals(0, applet.relModel.getRowCount());
    }
    
    @Test
    public void clickOnRelationRowSelectsJointEntity() {
        Entity b = Entity.instance("b");
        Entity a = create();
        relate(a, "knows", b);
        JTable table = find(JTable.class, t -> t.getModel() == applet.relModel);
        // One click at (5, 5) lands in row 0, which holds the knows relation.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        
        assertSame(b, selected());
        // Selection moved to b, so the table now shows the relation from b's side, with y as its
        // role.
        assertEquals("[y, knows, x, " + a + "]", row(0));
    }
    
    @Test
    public void selectingRetitlesAndReloads() {
        Entity e = create();
        e.attributeInstance("size").setValue("big");
        Set<Object> told = new HashSet<Object>();
        applet.attribModel.addTableModelListener(evt -> told.add(evt.getSource()));
        applet.relModel.addTableModelListener(evt -> told.add(evt.getSource()));
        select(applet.treeModel.getRoot());
        // The set keeps each source once, so two means both table models fired on reselection.
        assertEquals(2, told.size());
        assertEquals("<root>", title());
        assertEquals(0, applet.attribModel.getRowCount());
        assertFalse(button("create relation").isEnabled());
        
        select(e);
        // An entity title is its kind followed by its name in quotes.
        assertEquals("entity \"" + e.getName() + "\"", title());
        assertEquals(1, applet.attribModel.getRowCount());
        assertTrue(button("create/modify attribute").isEnabled());
        assertTrue(button("create relation").isEnabled());
    }
    
    /** Presses "create entity" under the current selection and returns the new, selected entity. */
    private Entity create() {
        button("create entity").doClick();
        return selected();
    }
    
    private void relate(Entity a, String name, Entity b) {
        Relation r = new Relation(name);
        r.roleInstance("x").setParticipant(a);
        r.roleInstance("y").setParticipant(b);
    }
    
    private Entity selected() {
        // Reads the entity from the user object of the selected tree node.
        return (Entity) ((DefaultMutableTreeNode) tree().getSelectionPath().getLastPathComponent()).getUserObject();
    }
    
    private void select(Object node) {
        // Takes an entity, looked up with findNode, or a tree node as is, and selects its full
        // path from the root.
        DefaultMutableTreeNode n = node instanceof Entity ? applet.treeModel.findNode((Entity) node) : (DefaultMutableTreeNode) node;
        tree().setSelectionPath(new TreePath(n.getPath()));
    }
    
    private String row(int row) {
        List<Object> cells = new ArrayList<Object>();
        for (int col = 0; col < applet.relModel.getColumnCount(); col++) {
            cells.add(applet.relModel.getValueAt(row, col));
        }
        return cells.toString();
    }
    
    private String title() {
        // The titled border sits on the grandparent of the show inherited box.
        JComponent panel = (JComponent) check("show inherited").getParent().getParent();
        return ((TitledBorder) panel.getBorder()).getTitle();
    }
    
    private JTree tree() {
        // The first JTree found is taken as the ontology tree.
        return find(JTree.class, t -> true);
    }
    
    private JButton button(String text) {
        return find(JButton.class, b -> b.getText().equals(text));
    }
    
    private JCheckBox check(String text) {
        return find(JCheckBox.class, c -> c.getText().equals(text));
    }
    
    private JTextField field(String tip) {
        // Fields without a tooltip are skipped, and a tooltip only needs to start with tip.
        return find(JTextField.class, f -> f.getToolTipText() != null && f.getToolTipText().startsWith(tip));
    }
    
    private JComboBox combo(String tip) {
        return find(JComboBox.class, c -> c.getToolTipText().startsWith(tip));
    }
    
    /**
     * Collects components depth first in container order and returns the first one of the type
     * that matches p; get throws NoSuchElementException if none does.
     */
    private <T> T find(Class<T> type, Predicate<T> p) {
        List<Component> all = new ArrayList<Component>();
        collect(applet.getContentPane(), all);
        return all.stream().filter(type::isInstance).map(type::cast).filter(p).findFirst().get();
    }
    
    private void collect(Container c, List<Component> all) {
        for (Component child : c.getComponents()) {
            all.add(child);
            // Every Swing component is a Container, so this descends into all of them.
            if (child instanceof Container) collect((Container) child, all);
        }
    }
}
