/*
 * Builds binary is-a relations from a superconcept and a subconcept; these role names are the ones
 * InheritanceHelper reads to find a particle's parent.
 */
package oit.elont.util;

import oit.elont.Particle;
import oit.elont.Relation;

public class RelationFactory {
	private RelationFactory() {
	}

	private static RelationFactory instance = null;

	public static RelationFactory instance() {
		if (instance == null) {
			instance = new RelationFactory();
		}
		return instance;
	}

	public static String RELATION_ISA = "isa";
	public static String ROLE_SUPER = "superconcept";
	public static String ROLE_SUB = "subconcept";

	public Relation isaInstance(Particle superconcept, Particle subconcept) {
		// Each call creates a new relation, and nothing checks for an existing isa link between
		// the pair.
		Relation toRet = new Relation(RELATION_ISA);

		toRet.roleInstance(ROLE_SUPER).setParticipant(superconcept);
		toRet.roleInstance(ROLE_SUB).setParticipant(subconcept);

		return toRet;
	}
}
