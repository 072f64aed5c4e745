package oit.elont.event;

import java.util.EventListener;

/**
 * Listens to the roles an entity plays.
 */
public interface RelationChangeListener extends EventListener {
	void relationChanged(RelationChangeEvent evt);
}
