/*
 * Creates a named entity together with the is-a relation that makes it a child of the given
 * parent.
 */
package oit.elont.util;

import oit.elont.Entity;
import oit.elont.Ontology;
import oit.elont.Relation;

public class EntityFactory {
	
	Ontology o = Ontology.instance();
	
	private static EntityFactory instance = null;
	
	public static EntityFactory instance() {
		if (instance == null) {
			instance = new EntityFactory();
		}
		return instance;
	}

	private EntityFactory() {
	}
	
	public Entity entityInstance(String name, Entity parent) {
		// create entity
		o.setIgnoreAttaches(true);
		Entity newE = Entity.instance(name);
		
		// create isa
		Relation newR = RelationFactory.instance().isaInstance(parent, newE);
		o.setIgnoreAttaches(false);
		
		// post initialize
		newR.postInit();
		newE.postInit();
		
		return newE;
	}
}
