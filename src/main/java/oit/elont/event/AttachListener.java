package oit.elont.event;

import java.util.EventListener;

/**
 * Listens to the particles attached to and detached from the ontology.
 */
public interface AttachListener extends EventListener {
	void particleAttached(AttachEvent evt);
	void particleDetached(AttachEvent evt);
}
