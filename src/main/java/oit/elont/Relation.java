package oit.elont;

import java.util.HashMap;
import java.util.Map;

/**
 * A named relation whose roles are played by particles.
 */
public class Relation extends Particle {
	private Map<String, Role> roles = new HashMap<String, Role>();
	
	/**
	 * Attaches the new relation, unless the ontology ignores attaches now.
	 */
	public Relation(String name) {
		super(name);
		postInit();
	}
	
	/**
	 * Returns the role called name, made if the relation has none yet.
	 */
	public Role roleInstance(String name) {
		Role toRet = roles.get(name);
		if (toRet == null) {
			toRet = new Role(this, name);
			roles.put(name, toRet);
		}
		return toRet;
	}
	
	/**
	 * Returns a new map of the relation's roles by name, so callers may change it.
	 */
	public Map<String, Role> getRelationRoles() {
		return new HashMap<String, Role>(roles);
	}
}
