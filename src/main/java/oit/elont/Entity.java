package oit.elont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oit.elont.event.AttributeChangeEvent;
import oit.elont.event.AttributeChangeListener;
import oit.elont.event.RelationChangeEvent;
import oit.elont.event.RelationChangeListener;

/**
 * A concept or instance of the ontology, with named attributes.
 */
public class Entity extends Particle {
	private Map<String, Attribute> attributes = new HashMap<String, Attribute>();
	private List<AttributeChangeListener> attributeListeners = new ArrayList<AttributeChangeListener>();
	private List<RelationChangeListener> relationListeners = new ArrayList<RelationChangeListener>();
	
	protected Entity(String name) {
		super(name);
	}
	
	/**
	 * Makes a new entity and attaches it, unless the ontology ignores attaches now.
	 */
	public static Entity instance(String name) {
		Entity toRet = new Entity(name);
		toRet.postInit();
		return toRet;
	}
	
	/**
	 * Returns the attribute called name, made if the entity has none yet.
	 */
	public Attribute attributeInstance(String name) {
		Attribute toRet = attributes.get(name);
		if (toRet == null) {
			toRet = new Attribute(this, name);
			attributes.put(name, toRet);
			attributeChanged(toRet);
		}
		return toRet;
	}
	
	/**
	 * Maps names to the entity's own attributes.
	 */
	public Map<String, Attribute> getAttributes() {
		return attributes;
	}
	
	public void addAttributeChangeListener(AttributeChangeListener l) {
		attributeListeners.add(l);
	}
	
	public void removeAttributeChangeListener(AttributeChangeListener l) {
		attributeListeners.remove(l);
	}
	
	public void addRelationChangeListener(RelationChangeListener l) {
		relationListeners.add(l);
	}
	
	public void removeRelationChangeListener(RelationChangeListener l) {
		relationListeners.remove(l);
	}
	
	/**
	 * Tells the attribute listeners from a copy, as they may remove and add themselves again.
	 */
	void attributeChanged(Attribute a) {
		AttributeChangeEvent evt = new AttributeChangeEvent(a);
		for (AttributeChangeListener l : new ArrayList<AttributeChangeListener>(attributeListeners)) {
			l.attributeChanged(evt);
		}
	}
	
	/**
	 * Tells the relation listeners from a copy, as they may remove and add themselves again.
	 */
	@Override
	void participate(Role r, boolean plays) {
		super.participate(r, plays);
		RelationChangeEvent evt = new RelationChangeEvent(r);
		for (RelationChangeListener l : new ArrayList<RelationChangeListener>(relationListeners)) {
			l.relationChanged(evt);
		}
	}
}
