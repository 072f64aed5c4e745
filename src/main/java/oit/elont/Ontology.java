package oit.elont;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oit.elont.event.AttachEvent;
import oit.elont.event.AttachListener;

/**
 * The one shared ontology: it holds every attached particle and tells its listeners of each
 * attach.
 */
public class Ontology {
	
	private static Ontology instance = null;
	
	public static Ontology instance() {
		if (instance == null) {
			instance = new Ontology();
		}
		return instance;
	}
	
	private Ontology() {
	}
	
	public Set<Particle> rootParticles = new HashSet<Particle>();
	
	private List<AttachListener> attachListeners = new ArrayList<AttachListener>();
	private boolean ignoreAttaches;
	
	public void addAttachListener(AttachListener l) {
		attachListeners.add(l);
	}
	
	/**
	 * While true, particles being created or post-initialised are not attached.
	 */
	public void setIgnoreAttaches(boolean ignoreAttaches) {
		this.ignoreAttaches = ignoreAttaches;
	}
	
	/**
	 * Adds p to rootParticles and tells the listeners in the order they were added.
	 */
	void attach(Particle p) {
		if (ignoreAttaches) return;
		
		rootParticles.add(p);
		AttachEvent evt = new AttachEvent(this, p);
		for (AttachListener l : new ArrayList<AttachListener>(attachListeners)) {
			l.particleAttached(evt);
		}
	}
}
