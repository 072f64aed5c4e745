/*
 * Shows the ontology's entities as a Swing tree, with each entity's node placed under the node of
 * its is-a parent. Every TreeModel call is passed on to an inner DefaultTreeModel whose nodes hold
 * the entities as user objects. The constructor first loads what the shared ontology already
 * holds, then registers for attach events, so later entities arrive through the same
 * particleAttached path.
 */
package oit.elont.ui;

import java.util.Enumeration;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oit.elont.Entity;
import oit.elont.Ontology;
import oit.elont.Particle;
import oit.elont.event.AttachEvent;
import oit.elont.event.AttachListener;
import oit.elont.util.InheritanceHelper;

public class OntologyTreeModel implements TreeModel, AttachListener {

	private Ontology o = Ontology.instance();
	private Set<Particle> particles = o.rootParticles;
	/**
	 * Synthetic top node; entities without an is-a parent hang directly under it.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
	private DefaultTreeModel backmodel = new DefaultTreeModel(root); 
	
	/**
	 * Entities attached before this model are added first, each after its parents.
	 */
	public OntologyTreeModel() {
		// pathDown lists a particle's ancestors top first, e.g. [A, B, C] for C under B under A,
		// so a parent's node is created before its child's; the findNode check skips entities
		// already added by an earlier path.
		for (Particle p : particles) {
			for (Particle q : InheritanceHelper.instance().pathDown(p)) {
				if (q instanceof Entity && findNode((Entity) q) == null) {
					particleAttached(new AttachEvent(o, q));
				}
			}
		}
		o.addAttachListener(this);
	}
	
	public DefaultMutableTreeNode findNode(Entity ent) {
		// Linear preorder search by identity (==) that skips the synthetic root; it returns null
		// when the entity has no node yet.
		Enumeration enume = root.preorderEnumeration();
		enume.nextElement(); // root
		
		while (enume.hasMoreElements()) {
			DefaultMutableTreeNode cur = (DefaultMutableTreeNode) enume.nextElement();
			if (cur.getUserObject() == ent) {
				return cur;
			}
		}

		return null;
	}
	
	public void particleAttached(AttachEvent evt) {
		if (evt.getAttachedParticle() instanceof Entity) {
			Entity e = (Entity) evt.getAttachedParticle();
			// Parentless entities go under the root; otherwise the parent entity must already have
			// a node, or findNode yields null here.
			DefaultMutableTreeNode parentNode = root;
			
			Entity parent = (Entity) InheritanceHelper.instance().parent(e);
			if (parent != null) {
				parentNode = findNode(parent);
			}
			
			DefaultMutableTreeNode curNode = new DefaultMutableTreeNode(e);
			parentNode.add(curNode);
			// Reloading only the parent's subtree tells listeners that its structure changed.
			backmodel.reload(parentNode);
		}
	}

	public void particleDetached(AttachEvent evt) {
		throw new UnsupportedOperationException("method not implemented yet");
	}
	
	public void addTreeModelListener(TreeModelListener treeModelListener) {
		backmodel.addTreeModelListener(treeModelListener);
	}

	public void removeTreeModelListener(TreeModelListener treeModelListener) {
		backmodel.removeTreeModelListener(treeModelListener);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		backmodel.valueForPathChanged(path, newValue);
	}

	public Object getChild(Object parent, int index) {
		return backmodel.getChild(parent, index);
	}

	public int getChildCount(Object parent) {
		return backmodel.getChildCount(parent);
	}

	public int getIndexOfChild(Object parent, Object child) {
		return backmodel.getIndexOfChild(parent, child);
	}

	public Object getRoot() {
		return backmodel.getRoot();
	}

	public boolean isLeaf(Object node) {
		return backmodel.isLeaf(node);
	}
}
