package oit.elont;

/**
 * A named place in a relation, played by one particle.
 */
public class Role {
	private String name;
	private Relation relation;
	private Particle participant;
	
	Role(Relation relation, String name) {
		this.relation = relation;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public Relation getRelation() {
		return relation;
	}
	
	public Particle getParticipant() {
		return participant;
	}
	
	/**
	 * Moves the role from the previous participant, if any, to p.
	 */
	public void setParticipant(Particle p) {
		if (participant != null) participant.participate(this, false);
		participant = p;
		if (p != null) p.participate(this, true);
	}
	
	@Override
	public String toString() {
		return name;
	}
}
