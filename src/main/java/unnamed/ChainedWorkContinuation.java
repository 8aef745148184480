/*
 * Models a WorkManager continuation: a group of work requests plus the parent continuations it
 * must run after, with the request ids gathered at construction. hasCycle walks from a
 * continuation up through its parents. At each level it uses prerequisiteIds to collect the direct
 * parents' ids, and a shared visited set to catch a request that ends up depending on itself.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.Operation;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChainedWorkContinuation extends WorkChain {

    public static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");
    public final WorkManagerImpl workManagerImpl;
    public final String name;
    public final List<? extends WorkRequest> works;
    public final ConflictPolicy existingWorkPolicy;
    public final List<ChainedWorkContinuation> parents;
    public final List<String> ids;

    public final List<String> allIds;
    public boolean enqueued;

    public Operation result;


    /**
     * Builds a root continuation with no name, the KEEP policy and no parents. Each request's
     * string id goes into both ids and allIds, in list order.
     */
    public ChainedWorkContinuation(
            WorkManagerImpl workManagerImpl,
            List<? extends WorkRequest> works) {
        super();
        this.workManagerImpl = workManagerImpl;
        this.name = null;
        this.existingWorkPolicy = ConflictPolicy.KEEP;
        this.works = works;
        this.parents = null;
        this.ids = new ArrayList<>(this.works.size());
        this.allIds = new ArrayList<>();
        for (int i = 0; i < works.size(); i++) {
            String id = works.get(i).getStringId();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    /**
     * Depth-first search whose visited set holds only the ids on the current path. Ids are added
     * on entry and removed when a branch returns without a cycle, so two branches that share an
     * ancestor are not mistaken for a cycle. Example: visited holds "a" and a parent contributes
     * "a" as a prerequisite, so true is returned. A continuation with null or empty parents has no
     * prerequisites and returns false.
     */
    public static boolean hasCycle(
            ChainedWorkContinuation work,
            Set<String> visited) {

        visited.addAll(work.ids);
        Set<String> prerequisiteIds = prerequisiteIds(work);
        for (String id : visited) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }
        List<ChainedWorkContinuation> parents = work.parents;
        if (parents != null && !parents.isEmpty()) {
            for (ChainedWorkContinuation parent : parents) {
                if (hasCycle(parent, visited)) {
                    return true;
                }
            }
        }
        visited.removeAll(work.ids);
        return false;
    }

    /**
     * Returns a {@link Set} of the {@link WorkRequest} ids of the direct parents.
     *
     * @param workContinuation The {@link ChainedWorkContinuation} from which to extract prerequisites.
     * @return A {@link Set} of the parents' {@link WorkRequest} ids.
     */
    public static Set<String> prerequisiteIds(ChainedWorkContinuation workContinuation) {
        Set<String> ids = new HashSet<>();
        List<ChainedWorkContinuation> parents = workContinuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (ChainedWorkContinuation parent : parents) {
                ids.addAll(parent.ids);
            }
        }
        return ids;
    }

}
