/*
 * Keeps the analytics SDK's stored entries for one name in step with a list of experiment records.
 * Entries missing from the new list are cleared, new records are added, and the stored count is
 * capped at a limit fetched from the SDK. Two records count as the same when their id and variant
 * both match. ensureAvailable guards each phase by requiring the provider to return a non-null SDK
 * object.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventSyncer {
    public final LazyProvider analytics;
    /**
     * Fetched from the SDK on the first addWithLimit call and cached for all later calls.
     */
    public Integer maxEvents;
    public final String name;

    public EventSyncer(LazyProvider provider, String name) {
        this.analytics = provider;
        this.name = name;
        this.maxEvents = null;
    }

    public static boolean containsEvent(ArrayList arrayList, ExperimentInfo info) {
        String id = info.id;
        String variant = info.variant;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ExperimentInfo other = (ExperimentInfo) it.next();
            if (other.id.equals(id) && other.variant.equals(variant)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the current entries as a queue, oldest first in the order getEntries returns them,
     * and evicts from the front before each insert until there is room. Example: with a limit of 3
     * and entries A, B and C, adding D clears A, leaving B, C and D.
     */
    public final void addWithLimit(ArrayList arrayList) {
        LazyProvider provider = this.analytics;
        String str = this.name;
        ArrayDeque arrayDeque = new ArrayDeque(((AnalyticsBridge) provider.get()).getEntries(str));
        if (this.maxEvents == null) {
            this.maxEvents = ((AnalyticsBridge) provider.get()).getMaxEntries(str);
        }
        int intValue = this.maxEvents.intValue();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ExperimentInfo info = (ExperimentInfo) it.next();
            while (arrayDeque.size() >= intValue) {
                ((AnalyticsBridge) provider.get()).clearEntry(((UserPropertyEntry) arrayDeque.pollFirst()).name);
            }
            UserPropertyEntry entry = info.toEntry(str);
            ((AnalyticsBridge) provider.get()).setEntry(entry);
            arrayDeque.offer(entry);
        }
    }

    public final void syncEvents(ArrayList arrayList) throws AnalyticsUnavailableException {
        ensureAvailable();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(ExperimentInfo.fromMap((Map) it.next()));
        }
        String str = this.name;
        LazyProvider provider = this.analytics;
        // An empty incoming list clears every stored entry under this name.
        if (arrayList2.isEmpty()) {
            ensureAvailable();
            Iterator it2 = ((AnalyticsBridge) provider.get()).getEntries(str).iterator();
            while (it2.hasNext()) {
                ((AnalyticsBridge) provider.get()).clearEntry(((UserPropertyEntry) it2.next()).name);
            }
            return;
        }
        ensureAvailable();
        List<UserPropertyEntry> entries = ((AnalyticsBridge) provider.get()).getEntries(str);
        ArrayList arrayList3 = new ArrayList();
        for (UserPropertyEntry entry : entries) {
            String[] fields = ExperimentInfo.FIELDS;
            String trigger = entry.trigger;
            // A stored entry without a trigger is rebuilt with an empty trigger string.
            if (trigger == null) {
                trigger = "";
            }
            arrayList3.add(new ExperimentInfo(entry.name, String.valueOf(entry.value), trigger, new Date(entry.createdAt), entry.triggerTimeout, entry.timeToLive));
        }
        ArrayList arrayList4 = new ArrayList();
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            ExperimentInfo info = (ExperimentInfo) it3.next();
            // Existing records absent from the new list are cleared first, which frees room before
            // the additions below.
            if (!containsEvent(arrayList2, info)) {
                arrayList4.add(info.toEntry(str));
            }
        }
        Iterator it4 = arrayList4.iterator();
        while (it4.hasNext()) {
            ((AnalyticsBridge) provider.get()).clearEntry(((UserPropertyEntry) it4.next()).name);
        }
        ArrayList arrayList5 = new ArrayList();
        Iterator it5 = arrayList2.iterator();
        while (it5.hasNext()) {
            ExperimentInfo info2 = (ExperimentInfo) it5.next();
            // Only records not already stored are added, so unchanged experiments keep their
            // existing entries.
            if (!containsEvent(arrayList3, info2)) {
                arrayList5.add(info2);
            }
        }
        addWithLimit(arrayList5);
    }

    public final void ensureAvailable() throws AnalyticsUnavailableException {
        if (this.analytics.get() == null) {
            throw new AnalyticsUnavailableException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }
}
