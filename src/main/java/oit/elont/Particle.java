package oit.elont;

import java.util.LinkedHashSet;
import java.util.Set;

import oit.elont.util.RelationFactory;

/**
 * Common base of entities and relations: a named thing of the ontology that plays roles in
 * relations.
 */
public abstract class Particle {
	private String name;
	private Set<Role> participiedIn = new LinkedHashSet<Role>();
	
	protected Particle(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns a new set of the roles this particle plays, so callers may change it.
	 */
	public Set<Role> getParticipiedIn() {
		return new LinkedHashSet<Role>(participiedIn);
	}
	
	/**
	 * Without isa, the roles in relations named RelationFactory.RELATION_ISA are left out.
	 */
	public Set<Role> getParticipiedIn(boolean withIsa) {
		Set<Role> toRet = getParticipiedIn();
		if (!withIsa) {
			toRet.removeIf(r -> r.getRelation().getName().equals(RelationFactory.RELATION_ISA));
		}
		return toRet;
	}
	
	/**
	 * Attaches the particle to the ontology, unless the ontology ignores attaches now.
	 */
	public void postInit() {
		Ontology.instance().attach(this);
	}
	
	/**
	 * Role.setParticipant calls this when the particle starts or stops playing r.
	 */
	void participate(Role r, boolean plays) {
		if (plays) {
			participiedIn.add(r);
		} else {
			participiedIn.remove(r);
		}
	}
	
	@Override
	public String toString() {
		return name;
	}
}
