/*
 * Table model with one row per role an entity takes part in, showing the role, its relation, the
 * opposite role and that role's participant. setEntity rebuilds the rows and moves the change
 * listener from the old entity to the new one. Relation changes and both option setters all go
 * back through setEntity, so each one reloads the rows for the current entity.
 */
package oit.elont.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import oit.elont.Entity;
import oit.elont.Relation;
import oit.elont.Role;
import oit.elont.event.RelationChangeEvent;
import oit.elont.event.RelationChangeListener;
import oit.elont.infer.BasicInferenceEngine;
import oit.elont.util.RelationHelper;

public class RelationTableModel 
	extends AbstractTableModel 
	implements RelationChangeListener {
	
	/**
	 * Column indexes shared by getValueAt, getColumnClass and getColumnName; getColumnCount
	 * returns their count, 4.
	 */
	public static final int COL_ROLE = 0;
	public static final int COL_RELATION = 1;
	public static final int COL_CPARTROLE = 2;
	public static final int COL_CPART = 3;
	
	private Entity e;
	private List<Role> roles = new LinkedList<Role>();
	/**
	 * When set, rows come from the inference engine instead of the entity's own participations;
	 * withIsa is passed to whichever source is used.
	 */
	private boolean showInferred;
	private boolean withIsa;
	
	public RelationTableModel() {
		super();
	}
	
	public RelationTableModel(Entity e) {
		this();
		setEntity(e);
	}
	
	public void setEntity(Entity e) {
		// Unhooks from the previous entity so the model only follows the current one.
		if (this.e != null) {
			this.e.removeRelationChangeListener(this);
		}
		
		this.e = e;
		roles = new LinkedList<Role>();
		
		// A null entity yields an empty table, and no listener is added.
		if (e == null) {
			super.fireTableDataChanged();
			return;
		}
		
		Set<Role> rels = showInferred
			? BasicInferenceEngine.instance().inferRoles(e, withIsa)
			: e.getParticipiedIn(withIsa);
		
		Iterator<Role> iter = rels.iterator();
		while (iter.hasNext()) {
			Role item = iter.next();
			roles.add(item);
		}
		e.addRelationChangeListener(this);
		super.fireTableDataChanged();
	}
	
	public int getColumnCount() {
		return 4;
	}

	public int getRowCount() {
		return roles.size();
	}

	public Object getValueAt(int row, int col) {
		Role r = roles.get(row);
		
		switch(col) {
			case COL_ROLE: return r;
			case COL_RELATION: return r.getRelation();
			// The opposite role exists only for binary relations, and RelationHelper.opposite
			// throws IllegalArgumentException otherwise. For an isa row in role subconcept, the
			// joint role is superconcept and the joint entity is the parent.
			case COL_CPARTROLE: return RelationHelper.instance().opposite(r);
			case COL_CPART: return RelationHelper.instance().opposite(r).getParticipant();
			default: throw new IllegalArgumentException("illegal argument");
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		switch(columnIndex) {
			case COL_ROLE: return Role.class;
			case COL_RELATION: return Relation.class;
			case COL_CPARTROLE: return Role.class;
			case COL_CPART: return Entity.class;
			default: throw new IllegalArgumentException("illegal argument");
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
			case COL_ROLE: return "role";
			case COL_RELATION: return "relation";
			case COL_CPARTROLE: return "joint role";
			case COL_CPART: return "joint entity";
			default: throw new IllegalArgumentException("illegal argument");
		}
	}
	
	/* (non-Javadoc)
	 * @see oit.elont.event.RelationChangeListener#relationChanged(oit.elont.event.RelationChangeEvent)
	 */
	public void relationChanged(RelationChangeEvent evt) {
		setEntity(e);
	}
	
	public void setShowInferred(boolean showInferred) {
		this.showInferred = showInferred;
		setEntity(e);
	}	
	
	public boolean isWithIsa() {
		return withIsa;
	}

	public void setWithIsa(boolean withIsa) {
		this.withIsa = withIsa;
		setEntity(e);
	}
}
