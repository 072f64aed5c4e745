package oit.elont.event;

import java.util.EventObject;

import oit.elont.Role;

/**
 * Tells that an entity started or stopped playing a role.
 */
public class RelationChangeEvent extends EventObject {
	public RelationChangeEvent(Role source) {
		super(source);
	}
}
