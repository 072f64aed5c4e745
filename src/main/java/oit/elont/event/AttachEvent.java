package oit.elont.event;

import java.util.EventObject;

import oit.elont.Particle;

/**
 * Tells that a particle was attached to the ontology.
 */
public class AttachEvent extends EventObject {
	private Particle attachedParticle;
	
	public AttachEvent(Object source, Particle attachedParticle) {
		super(source);
		this.attachedParticle = attachedParticle;
	}
	
	public Particle getAttachedParticle() {
		return attachedParticle;
	}
	
	/**
	 * Gives the kind and name, as in: entity "entity 1" attached.
	 */
	@Override
	public String toString() {
		return attachedParticle.getClass().getSimpleName().toLowerCase() + " \"" + attachedParticle.getName() + "\" attached";
	}
}
