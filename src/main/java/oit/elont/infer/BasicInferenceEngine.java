/*
 * Works out the roles and attributes a particle collects through inheritance. It walks the list
 * that InheritanceHelper.pathDown returns for the particle and merges what each item on that list
 * holds. One shared instance is created lazily and then reused.
 */
package oit.elont.infer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oit.elont.Attribute;
import oit.elont.Entity;
import oit.elont.Particle;
import oit.elont.Role;
import oit.elont.util.InheritanceHelper;
import oit.elont.util.RelationFactory;
import oit.elont.util.RelationHelper;

public class BasicInferenceEngine implements InferenceEngine {
    private BasicInferenceEngine() {}
    private static BasicInferenceEngine instance = null;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static BasicInferenceEngine instance() {
        if (instance == null) {
            instance = new BasicInferenceEngine();
        }
        return instance;
    }
    
    /**
     * Defaults to leaving isa participations out.
     */
    public Set<Role> inferRoles(Particle p) {
        return inferRoles(p, false);
    }
    
    
    
    /**
     * Unions the roles of p and of every particle on its path. Without isa, each item loses its
     * sub participation and every super participation. With isa, p keeps them, and the other items
     * keep only their sub participation.
     */
    public Set<Role> inferRoles(Particle p, boolean withIsa) {
        Set<Role> toRet = new HashSet<Role>();
        
        List<Particle> path = InheritanceHelper.instance().pathDown(p);
        
        Iterator<Particle> iter = path.iterator();
        while (iter.hasNext()) {
            Particle item = iter.next();
            
            Set<Role> parin = item.getParticipiedIn();
            if (!withIsa) {
                parin.remove(RelationHelper.instance().participation(RelationFactory.ROLE_SUB, item));
            }
            if (!withIsa || p != item) {
                parin.removeIf(r -> r.getName().equals(RelationFactory.ROLE_SUPER));
            }
            // Because the result is a HashSet, a role that reaches it from more than one path item
            // is kept only once.
            toRet.addAll(parin);
        }
        
        return toRet;
    }
    
    public Map<String, Attribute> inferAttributes(Entity p) {
        Map<String, Attribute> toRet = new HashMap<String, Attribute>();
        
        List<Particle> path = InheritanceHelper.instance().pathDown(p);
        
        Iterator<Particle> iter = path.iterator();
        while (iter.hasNext()) {
            // This cast requires every particle on the path of an entity to be an Entity; any
            // other kind throws ClassCastException.
            Entity item = (Entity) iter.next();
            
            // putAll runs in path order, so an attribute name found on a later item replaces the
            // same name found earlier; the result is keyed by that name.
            toRet.putAll(item.getAttributes());
            
        }
        
        return toRet;
    }
}
