/*
 * Declares role and attribute inference along the inheritance path, with one role query that can
 * include isa participations.
 */
package oit.elont.infer;

import java.util.Map;
import java.util.Set;

import oit.elont.Attribute;
import oit.elont.Entity;
import oit.elont.Particle;
import oit.elont.Role;

public interface InferenceEngine {
    Set<Role> inferRoles(Particle p);
    Set<Role> inferRoles(Particle p, boolean withIsa);
    Map<String, Attribute> inferAttributes(Entity p);
}
