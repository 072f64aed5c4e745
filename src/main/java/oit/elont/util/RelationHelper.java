package oit.elont.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import oit.elont.Particle;
import oit.elont.Relation;
import oit.elont.Role;

public class RelationHelper {
	private static RelationHelper instance = null;
	
	public static RelationHelper instance() {
		if (instance == null) {
			instance = new RelationHelper();
		}
		return instance;
	}	
	
	private RelationHelper() {
		
	}
	
	/**
	 * Metoda vracia opacnu rolu v binarnej vztahu.
	 */
	public Role opposite(Role r) {
		Map<String, Role> roles = r.getRelation().getRelationRoles();
		roles.remove(r.getName());
		
		Collection<Role> rc = roles.values();
		// Exactly one role must remain after removing r, so the relation has to be binary.
		if (rc.size() != 1) throw new IllegalArgumentException("illegal argument - multilateral relation");
		return rc.iterator().next();
	}
	
	/**
	 * Rola, v ktorej je particle e vo vztahu r
	 */
	public Role participation(Relation r, Particle e) {
		Collection<Role> cr = r.getRelationRoles().values();
		
		Iterator<Role> iter = cr.iterator();
		while(iter.hasNext()) {
			Role item = iter.next();
			
			// Compares by identity and returns the first matching role in map iteration order, or
			// null.
			if (item.getParticipant() == e) return item;
		}
		return null;
	}
	
	/**
	 * Rola s menom roleName, v ktorej je particle e
	 */
	public Role participation(String roleName, Particle e) {
		
		// role, na ktorych e participuje
		Iterator<Role> iter = e.getParticipiedIn().iterator();
		// Returns the first of e's roles with this name, or null when e plays none.
		while (iter.hasNext()) {
			Role item = iter.next();
			
			if (item.getName().equals(roleName)) return item;
		}
		return null;
	}
}
