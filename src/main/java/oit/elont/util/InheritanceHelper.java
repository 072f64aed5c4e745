package oit.elont.util;

import java.util.ArrayList;
import java.util.List;

import oit.elont.Particle;
import oit.elont.Role;

public class InheritanceHelper {
	
	private InheritanceHelper() {
	}

	private static InheritanceHelper instance = null;
	
	public static InheritanceHelper instance() {
		if (instance == null) {
			instance = new InheritanceHelper();
		}
		
		return instance;
	}	

	/**
	 * Method returns the parent particle related by is-a relation. Returns null if particle is root of inheritance tree.
	 * Gets particle participation on role R-SUB, gets relation R-ISA the particle R-SUB is part of
	 * looks up R-ISA roles and returns the participant playing R-SUPER
	 */
	public Particle parent(Particle p) {
		// A NullPointerException here means p plays no subconcept role, which makes p an
		// inheritance root.
		try {
			Role isaRole = RelationHelper.instance().participation(RelationFactory.ROLE_SUB, p);
			return isaRole.getRelation().getRelationRoles().get(RelationFactory.ROLE_SUPER).getParticipant();
		} catch (NullPointerException exc) { // this is root
			return null;
		}
	}

	/**
	 * Follows parents up to the top. It returns p itself when p has no parent, and the isa chain
	 * must be acyclic for the loop to end.
	 */
	public Particle root(Particle p) {
		Particle parent = p;
		Particle root = null;
		
		do {
			root = parent;
			parent = parent(root);
		} while (parent != null);
		
		return root;
	}

	/**
	 * Inserting at index 0 gives root-first order, including p. For p with parent B and
	 * grandparent A, the result is [A, B, p].
	 */
	public List<Particle> pathDown(Particle p) {
		Particle parent = p;
		List<Particle> path = new ArrayList<Particle>();
		
		do {
			path.add(0, parent);
			parent = parent(parent);
		} while (parent != null);
		
		return path;
	}
}
